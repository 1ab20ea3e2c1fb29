/*
 * Mutable holder for one video source: its path, optional start and end times, and the last audio
 * and video output labels, each readable and writable through plain getters and setters.
 */
package com.priterix.youtubemaker.model;

public class InputVideo {
    public String vPath=null;
    /**
     * Both times start at -1.0f and no setter here validates them, so callers must set them before
     * relying on them.
     */
    public float vStart=-1.0f, vEnd=-1.0f;
    /**
     * These start as empty strings rather than null, unlike vPath before the constructor runs.
     */
    public String lastOutA="";
    public String lastOutV="";

    public InputVideo(String path){
        vPath = path;
    }
    public String getLastOutA() {
        return lastOutA;
    }

    public void setLastOutA(String lastOutA) {
        this.lastOutA = lastOutA;
    }

    public String getLastOutV() {
        return lastOutV;
    }

    public void setLastOutV(String lastOutV) {
        this.lastOutV = lastOutV;
    }

    public String getvPath() {
        return vPath;
    }

    public void setvPath(String vPath) {
        this.vPath = vPath;
    }

    public float getvStart() {
        return vStart;
    }

    public void setvStart(float vStart) {
        this.vStart = vStart;
    }

    public float getvEnd() {
        return vEnd;
    }

    public void setvEnd(float vEnd) {
        this.vEnd = vEnd;
    }
}
