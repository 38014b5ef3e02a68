package com.melritec.nwdn.pages.video.newvideo;

/**
 * The segment page of a pro video task (MainActionItem.isVideoPro()); the base class reads the
 * task's pro settings (its before-upload alert) from the item itself.
 */
public class ProSegmentMultimedia extends VideoSelectSegmentMultimedia {
}
