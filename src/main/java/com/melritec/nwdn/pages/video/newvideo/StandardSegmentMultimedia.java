package com.melritec.nwdn.pages.video.newvideo;

/**
 * The segment page of a standard video task; the base class reads the task's normal settings
 * (its before-upload alert) from the item itself.
 */
public class StandardSegmentMultimedia extends VideoSelectSegmentMultimedia {
}
