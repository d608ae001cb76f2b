package com.qq.e.comm.pi;

/**
 * Stand-in for the com.qq.e ad SDK's content of an express ad: its pattern (1, 4 large image,
 * 2 video, 3 group of images), title and description.
 */
public interface AdData {

    int getAdPatternType();

    String getTitle();

    String getDesc();
}
