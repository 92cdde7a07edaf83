package com.lanrilor.muqbel.Models;

import java.util.LinkedList;
import java.util.List;

/**
 * Represent a Node of the tree representing the groups of fatawa
 * Node is composed of:
 * title (string): a string identifying the node
 * subNodes (List(Node)): a List of Nodes
 * fatawa (List(Fatwa)): a List of Fatawa under the node
 */
public class Node extends Entity {
    /**
     * The root node
     */
    public static Node root = null;
    /**
     * Never assigned or read in this class.
     */
    private String link;
    /**
     * NodeParent
     */
    private Node parent;
    /**
     * NodeID
     */
    private int id;
    /**
     * Node title
     */
    private String title;
    /**
     * Child nodes
     */
    private List<Node> subNodes;
    /**
     * Fatawa associated to the current node
     */
    private List<Fatwa> fatawa;

    /**
     * Node Constructor
     * @param id the idNode
     */
    public Node(int id) {
        // Lists start empty, so getEntities on a fresh node returns an empty list.
        this.id = id;
        this.subNodes = new LinkedList<>();
        this.fatawa = new LinkedList<>();
    }

    /**
     * Add a Fatwa to a Node
     * @param fatwa the Fatwa to add
     */
    public void addFatwa(Fatwa fatwa){
        this.fatawa.add(fatwa);
        // Setting the back reference here keeps parent and child list consistent; adding straight
        // to the list would leave getParent null.
        fatwa.setParent(this);
    }

    /**
     * Attach a sub node
     * @param node Node to attach to sub-node
     */
    public void attachNode(Node node){
        this.subNodes.add(node);
        // A node attached to two parents keeps only the last as its parent but stays in both
        // lists.
        node.setParent(this);
    }

    /**
     * Retrieve all sub-nodes followed by the fatawa of the node
     * @return List of Entities associated with the current Node
     */
    public List<Entity> getEntities(){
        // Sub-nodes come first, then fatawa, each in insertion order.
        List<Entity> res = new LinkedList<>();
        for(int i = 0; i<this.subNodes.size(); i++)
            res.add(subNodes.get(i));

        for(int i = 0; i<this.fatawa.size(); i++)
            res.add(fatawa.get(i));
        return res;
    }

    /**
     * Set Node Title, without quotes and line breaks
     * @param title the new title
     */
    public void setTitle(String title) {
        // Quotes and line breaks are removed from every title, including ones set outside asset
        // loading.
        title = title.replace("'", "");
        title = title.replace("\n", "");
        this.title = title;
        }

    /**
     * Fetch the title
     * @return title
     */
    public String getTitle() { return title; }

    /**
     * Fetch id
     * @return id
     */
    public int getId() {
        return id;
    }

    /**
     * Set parent
     * @param parent the parent node
     */
    public void setParent(Node parent) {
        this.parent = parent;
    }

    /**
     * Fetch parent
     * @return the parent node
     */
    public Node getParent() {
        return parent;
    }
}
