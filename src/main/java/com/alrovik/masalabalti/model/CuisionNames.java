/*
 * A cuisine choice with a name, an optional image and a selected flag that the holder toggles
 * through setSelected.
 */
package com.alrovik.masalabalti.model;

public class CuisionNames {
  String Name,Image;
  private boolean selected;

  /**
   * Leaves Image null, so getImage returns null for entries built this way.
   */
  public CuisionNames(String name, boolean selected) {
    Name = name;
    this.selected = selected;
  }
  public CuisionNames(String name,String image, boolean selected) {
    Name = name;
    Image =image;
    this.selected = selected;
  }

  public String getImage() {
    return Image;
  }

  public void setImage(String image) {
    Image = image;
  }

  public String getName() {
    return Name;
  }

  public void setName(String name) {
    Name = name;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }
}
