package com.cyvito.photolab.collagestory.model.pojo;

/**
 * One thumbnail of the sketch strip; the id chooses the collage layout.
 */
public class Sketch {
    private final int id;
    private final String name;

    /**
     * No checks: any id and a null name are kept as given.
     */
    public Sketch(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }
}
