/*
 * Builds the fixed list of settings sections and inflates a row view for any single option.
 * getSettings reads the app version name and several asset text files, then creates five Setting
 * entries; three of them get options whose click listeners start an email or browser activity
 * through the captured context. getOptionView renders one SettingOption's title in the regular
 * font, sets its icon markup and binds its listener to the whole row.
 */
package com.lanrilor.muqbel.Models;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.joanzapata.iconify.widget.IconTextView;
import com.lanrilor.muqbel.R;
import com.lanrilor.muqbel.extensions.classes.GoodList;

public class SettingsUtils {
    /**
     * Generate a list of Settings
     * @param context the application context
     * @return a list of settings
     */
    public static GoodList<Setting> getSettings(final Context context){
        Resources res = context.getResources();
        // Fallback kept in the about description when the package lookup fails, since the catch
        // only prints the stack trace.
        String version = "...";
        try {
            // Flags 0 asks for no extra package data; only versionName is read.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        GoodList<Setting> settings = new GoodList<>();
        // The version is appended after a space to the description; the detail is the full asset
        // text, or an empty string if the file cannot be read.
        Setting about = new Setting(res.getString(R.string.setting_about_title), res.getString(R.string.setting_about_desc) +" "+version, FatwaUtils.getTextFromAssetFile(context, "others/definition.txt"));
        about.addOption(res.getString(R.string.action_report), "{ion-paper-airplane}", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto","report@mail.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "[Muqbel] Report error");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                context.startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });
        settings.add(about);
        Setting source = new Setting(res.getString(R.string.setting_source_title), res.getString(R.string.setting_source_desc), FatwaUtils.getTextFromAssetFile(context, "others/source.txt"));
        source.addOption(res.getString(R.string.action_openWebSite), "{ion-ios-world-outline}", new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent();
                browserIntent.setAction(Intent.ACTION_VIEW);
                browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                browserIntent.setData(Uri.parse("http://www.source-site.example"));
                context.startActivity(browserIntent);
            }
        });
        settings.add(source);
        // The permissions and cgu sections get no options, so their option lists stay empty.
        Setting permissions = new Setting(res.getString(R.string.setting_permissions_title), res.getString(R.string.setting_permissions_desc), FatwaUtils.getTextFromAssetFile(context, "others/permissions.txt"));
        settings.add(permissions);
        Setting cgu = new Setting(res.getString(R.string.setting_cgu_title), res.getString(R.string.setting_cgu_desc), FatwaUtils.getTextFromAssetFile(context, "others/cgu.txt"));
        settings.add(cgu);
        // The detail here comes from a string resource, not an asset file.
        Setting thanks = new Setting(res.getString(R.string.setting_thanks_title), res.getString(R.string.setting_thanks_title), res.getString(R.string.setting_thanks_detail));
        // The icon markup wraps the Font Awesome key in braces, the same {name} form used by the
        // literal icons.
        thanks.addOption(res.getString(R.string.setting_thanks_option), "{"+FontAwesomeIcons.fa_facebook_square.key()+"}", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent();
                browserIntent.setAction(Intent.ACTION_VIEW);
                browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                browserIntent.setData(Uri.parse("https://designer-page.example/"));
                context.startActivity(browserIntent);
            }
        });
        settings.add(thanks);
        return settings;
    }

    /**
     * get the view from an option
     * @param option the option
     * @return the Option's View
     */
    public static View getOptionView(Activity context, SettingOption option) {
        // With a null parent the row is inflated detached; the caller must add it to a container.
        View view = context.getLayoutInflater().inflate(R.layout.item_setting_option, null);

        TextView label = (TextView) view.findViewById(R.id.text);
        IconTextView icon = (IconTextView) view.findViewById(R.id.icon);

        // FontUtils loads the typeface once and then reuses the cached instance.
        label.setTypeface(FontUtils.getNormalRegular(context));
        label.setText(option.title);

        icon.setText(option.icon);
        // Binding to the root view makes a tap anywhere on the row trigger the option.
        view.setOnClickListener(option.onClickListener);
        return view;
    }


}
