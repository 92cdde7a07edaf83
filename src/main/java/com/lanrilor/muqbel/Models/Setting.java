package com.lanrilor.muqbel.Models;

import android.view.View;

import java.util.LinkedList;
import java.util.List;

/**
 * Represent a Setting
 * a setting is:
 * title (string): a string identifying the section of the settings
 * description (string): a short description of what is about the setting
 * detail (string): a deeper description of the setting
 * icon (string): the icon name of the setting
 */
public class Setting {
    /**
     * header of the setting widget
     */
    private String title;
    /**
     * the displayed text
     */
    private String description;
    /**
     * description of the setting
     */
    private String detail;
    /**
     * the icon
     */
    private String icon = "{ion-ios-cog}";
    /**
     * The options
     */
    private List<SettingOption> options;

    /**
     * Default Constructor
     * @param title the title
     * @param description the description
     * @param detail the detail
     */
    public Setting(String title, String description, String detail){
        // Options list is created here so addOption never meets a null list.
        this.title = title;
        this.description = description;
        this.detail = detail;
        options = new LinkedList<>();
    }

    /**
     * Constructor with the icon ion font
     * @param title the title
     * @param description the description
     * @param detail the detail
     * @param icon the icon
     */
    public Setting(String title, String description, String detail, String icon){
        this(title, description, detail);
        // Overrides the default "{ion-ios-cog}" set in the field initializer.
        this.icon = icon;
    }

    /**
     * Add an option to the setting
     * @param title the title that we want to attach to the option
     * @param onClickListener the onClick Listener of the option
     */
    public void addOption(String title, String icon, View.OnClickListener onClickListener){
        // Options are shown in the order they are added.
        this.options.add(new SettingOption(title, icon, onClickListener));
    }

    /**
     * Fetch Title
     * @return the title of the setting
     */
    public String getTitle() { return title; }

    /**
     * Fetch Description
     * @return the description of the setting
     */
    public String getDescription() { return description; }

    /**
     * Fetch Detail
     * @return the detail of the setting
     */
    public String getDetail() { return detail; }

    /**
     * Fetch Options
     * @return the options of the setting
     */
    public List<SettingOption> getOptions() {
        // Returns the live list, so callers can change this setting's options.
        return options;
    }

    /**
     * Fetch Icon
     * @return the icon of the setting
     */
    public String getIcon() {
        return icon;
    }
}
