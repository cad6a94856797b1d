package com.caltabex.file.data;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds scan results split by file extension, with one map per extension grouping Files under a
 * Long key. The fields use concrete HashMap and ArrayList, and File is Serializable, so the whole
 * object can be serialized.
 */
public class DuplicateResults implements Serializable {
    /**
     * Every map starts null and stays null until assigned. Callers must check for null before
     * iterating any of them.
     */
    private HashMap<Long, ArrayList<File>> aac;
    private HashMap<Long, ArrayList<File>> amr;
    private HashMap<Long, ArrayList<File>> apk;
    private HashMap<Long, ArrayList<File>> bmp;
    /**
     * cache, css, dat, emptyshow, js and nomedia have only getters here; nothing in this class
     * assigns them.
     */
    private HashMap<Long, ArrayList<File>> cache;
    private HashMap<Long, ArrayList<File>> css;
    private HashMap<Long, ArrayList<File>> dat;
    private HashMap<Long, ArrayList<File>> doc;
    private HashMap<Long, ArrayList<File>> docx;
    private HashMap<Long, ArrayList<File>> emptyshow;
    private HashMap<Long, ArrayList<File>> flac;
    private HashMap<Long, ArrayList<File>> gif;
    private HashMap<Long, ArrayList<File>> html;
    private HashMap<Long, ArrayList<File>> jpeg;
    private HashMap<Long, ArrayList<File>> jpg;
    private HashMap<Long, ArrayList<File>> js;
    private HashMap<Long, ArrayList<File>> m4a;
    private HashMap<Long, ArrayList<File>> mkv;
    private HashMap<Long, ArrayList<File>> mp3;
    private HashMap<Long, ArrayList<File>> mp4;
    private HashMap<Long, ArrayList<File>> nomedia;
    private HashMap<Long, ArrayList<File>> ogg;
    private HashMap<Long, ArrayList<File>> pdf;
    private HashMap<Long, ArrayList<File>> png;
    private HashMap<Long, ArrayList<File>> txt;
    private HashMap<Long, ArrayList<File>> vcf;
    private HashMap<Long, ArrayList<File>> wav;
    private HashMap<Long, ArrayList<File>> webm;
    private HashMap<Long, ArrayList<File>> xlsx;
    private HashMap<Long, ArrayList<File>> xml;
    private HashMap<Long, ArrayList<File>> zip;
    /**
     * The leading underscore is required because a Java identifier cannot start with a digit. Its
     * accessors are get3gp and set3gp.
     */
    private HashMap<Long, ArrayList<File>> _3gp;

    /**
     * Getters return the stored map itself, not a copy. Changes a caller makes to it show up for
     * every holder of this object.
     */
    public HashMap<Long, ArrayList<File>> getWav() {
        return wav;
    }

    public HashMap<Long, ArrayList<File>> getWebm() {
        return webm;
    }

    public HashMap<Long, ArrayList<File>> getXlsx() {
        return xlsx;
    }

    public HashMap<Long, ArrayList<File>> getXml() {
        return xml;
    }

    public HashMap<Long, ArrayList<File>> getZip() {
        return zip;
    }

    /**
     * Setters keep the caller's map by reference. Later changes to that map also change this
     * result, and passing null clears the entry.
     */
    public void setAac(HashMap<Long, ArrayList<File>> aac) {
        this.aac = aac;
    }

    public void setAmr(HashMap<Long, ArrayList<File>> amr) {
        this.amr = amr;
    }

    public void setApk(HashMap<Long, ArrayList<File>> apk) {
        this.apk = apk;
    }

    public void setBmp(HashMap<Long, ArrayList<File>> bmp) {
        this.bmp = bmp;
    }

    public void setDoc(HashMap<Long, ArrayList<File>> doc) {
        this.doc = doc;
    }

    public void setDocx(HashMap<Long, ArrayList<File>> docx) {
        this.docx = docx;
    }

    public void setFlac(HashMap<Long, ArrayList<File>> flac) {
        this.flac = flac;
    }

    public void setGif(HashMap<Long, ArrayList<File>> gif) {
        this.gif = gif;
    }

    public void setHtml(HashMap<Long, ArrayList<File>> html) {
        this.html = html;
    }

    public void setJpeg(HashMap<Long, ArrayList<File>> jpeg) {
        this.jpeg = jpeg;
    }

    public void setJpg(HashMap<Long, ArrayList<File>> jpg) {
        this.jpg = jpg;
    }

    public void setM4a(HashMap<Long, ArrayList<File>> m4a) {
        this.m4a = m4a;
    }

    public void setMkv(HashMap<Long, ArrayList<File>> mkv) {
        this.mkv = mkv;
    }

    public void setMp3(HashMap<Long, ArrayList<File>> mp3) {
        this.mp3 = mp3;
    }

    public void setMp4(HashMap<Long, ArrayList<File>> mp4) {
        this.mp4 = mp4;
    }

    public void setOgg(HashMap<Long, ArrayList<File>> ogg) {
        this.ogg = ogg;
    }

    public void setPdf(HashMap<Long, ArrayList<File>> pdf) {
        this.pdf = pdf;
    }

    public void setPng(HashMap<Long, ArrayList<File>> png) {
        this.png = png;
    }

    public void setTxt(HashMap<Long, ArrayList<File>> txt) {
        this.txt = txt;
    }

    public void setVcf(HashMap<Long, ArrayList<File>> vcf) {
        this.vcf = vcf;
    }

    public HashMap<Long, ArrayList<File>> getAac() {
        return aac;
    }

    public void setWav(HashMap<Long, ArrayList<File>> wav) {
        this.wav = wav;
    }

    public HashMap<Long, ArrayList<File>> getAmr() {
        return amr;
    }

    public void setWebm(HashMap<Long, ArrayList<File>> webm) {
        this.webm = webm;
    }

    public HashMap<Long, ArrayList<File>> getApk() {
        return apk;
    }

    public void setXlsx(HashMap<Long, ArrayList<File>> xlsx) {
        this.xlsx = xlsx;
    }

    public HashMap<Long, ArrayList<File>> getBmp() {
        return bmp;
    }

    public void setXml(HashMap<Long, ArrayList<File>> xml) {
        this.xml = xml;
    }

    public HashMap<Long, ArrayList<File>> getCache() {
        return cache;
    }

    public void setZip(HashMap<Long, ArrayList<File>> zip) {
        this.zip = zip;
    }

    public HashMap<Long, ArrayList<File>> getCss() {
        return css;
    }

    public void set3gp(HashMap<Long, ArrayList<File>> _3gp) {
        this._3gp = _3gp;
    }

    public HashMap<Long, ArrayList<File>> getDat() {
        return dat;
    }

    public HashMap<Long, ArrayList<File>> getDoc() {
        return doc;
    }

    public HashMap<Long, ArrayList<File>> getDocx() {
        return docx;
    }

    public HashMap<Long, ArrayList<File>> getEmptyshow() {
        return emptyshow;
    }

    public HashMap<Long, ArrayList<File>> getFlac() {
        return flac;
    }

    public HashMap<Long, ArrayList<File>> getGif() {
        return gif;
    }

    public HashMap<Long, ArrayList<File>> getHtml() {
        return html;
    }

    public HashMap<Long, ArrayList<File>> getJpeg() {
        return jpeg;
    }

    public HashMap<Long, ArrayList<File>> getJpg() {
        return jpg;
    }

    public HashMap<Long, ArrayList<File>> getJs() {
        return js;
    }

    public HashMap<Long, ArrayList<File>> getM4a() {
        return m4a;
    }

    public HashMap<Long, ArrayList<File>> getMkv() {
        return mkv;
    }

    public HashMap<Long, ArrayList<File>> getMp3() {
        return mp3;
    }

    public HashMap<Long, ArrayList<File>> getMp4() {
        return mp4;
    }

    public HashMap<Long, ArrayList<File>> getNomedia() {
        return nomedia;
    }

    public HashMap<Long, ArrayList<File>> getOgg() {
        return ogg;
    }

    public HashMap<Long, ArrayList<File>> getPdf() {
        return pdf;
    }

    public HashMap<Long, ArrayList<File>> getPng() {
        return png;
    }

    public HashMap<Long, ArrayList<File>> getTxt() {
        return txt;
    }

    public HashMap<Long, ArrayList<File>> getVcf() {
        return vcf;
    }

    public HashMap<Long, ArrayList<File>> get3gp() {
        return _3gp;
    }
}
