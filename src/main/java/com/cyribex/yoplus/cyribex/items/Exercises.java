package com.cyribex.yoplus.cyribex.items;

/**
 * One exercise: id is its exercices row, idExer the exercise across languages (and its video),
 * foto the base name of its drawable.
 */
public class Exercises {
    int id, idExer, numFoto;
    String name, foto, content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIdExer() {
        return idExer;
    }

    public void setIdExer(int idExer) {
        this.idExer = idExer;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNumFoto(int numFoto) {
        this.numFoto = numFoto;
    }
}
