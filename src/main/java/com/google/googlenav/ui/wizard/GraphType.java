/*
 * Lists four graph kinds, each with a fixed code and a bitmap slot that ResultUpdater fills once
 * an image loads. Each constant has a single shared slot, so every user of that constant sees the
 * latest bitmap.
 */
package com.google.googlenav.ui.wizard;

import image.BitmapSource;

public enum GraphType {
  
  HOME_GRAPH(12),
  WORK_GRAPH(11),
  OUT_GRAPH(13),
  LAST_WEEK_GRAPH(10);

  private BitmapSource dataSet;
  private int code;
  
  GraphType(int code){
    this.code = code;
  }

  public int getCode(){
    return code;
  }

  public void setDataSet(BitmapSource src){
    dataSet = src;
  }
  
  public BitmapSource getDataSet(){
    return dataSet;
  }  

}
