/*
 * Carries groups of files split into thirty-two categories, one field each, where every field maps
 * a Long key to the list of files filed under it. A producer fills the categories through the
 * set...Duplicates methods, and a consumer reads them back through the matching get...Duplicates
 * methods. Each field has exactly one getter and one setter. The class adds no logic of its own:
 * nothing here builds, merges, counts or validates the groups. Since HashMap, ArrayList and
 * java.io.File are all serializable, a populated instance can be serialized as a whole, maps and
 * lists included.
 */
package com.caltabex.file.data;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * No field is initialised, so each category stays null until its setter runs, and a reader has to
 * handle a null map as well as an empty one.
 */
public class DuplicateResults implements Serializable {
    /**
     * Keys are unique within one map, since HashMap keeps one entry per key. The same key may
     * still appear in several categories, and no minimum list length is enforced here.
     */
    private HashMap<Long, ArrayList<File>> aac;
    private HashMap<Long, ArrayList<File>> amr;
    private HashMap<Long, ArrayList<File>> apk;
    private HashMap<Long, ArrayList<File>> bmp;
    private HashMap<Long, ArrayList<File>> cache;
    private HashMap<Long, ArrayList<File>> css;
    private HashMap<Long, ArrayList<File>> dat;
    private HashMap<Long, ArrayList<File>> doc;
    private HashMap<Long, ArrayList<File>> docx;
    /**
     * emptyshow is stored and returned exactly like the other categories, with no special handling
     * in this class.
     */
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
    /**
     * nomedia is treated like every other category: one map, one getter, one setter.
     */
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
     * accessors are get3gpDuplicates and set3gpDuplicates.
     */
    private HashMap<Long, ArrayList<File>> _3gp;

    /**
     * Getters hand back the stored map itself, not a copy. A change a caller makes to the map or
     * to one of its lists is therefore visible through this object and through any other holder of
     * the same reference.
     */
    public HashMap<Long, ArrayList<File>> getWavDuplicates() {
        return wav;
    }

    public HashMap<Long, ArrayList<File>> getWebmDuplicates() {
        return webm;
    }

    public HashMap<Long, ArrayList<File>> getXlsxDuplicates() {
        return xlsx;
    }

    public HashMap<Long, ArrayList<File>> getXmlDuplicates() {
        return xml;
    }

    public HashMap<Long, ArrayList<File>> getZipDuplicates() {
        return zip;
    }

    /**
     * Setters keep the reference they are given, with no copy and no null check. Passing null
     * clears that category, and later changes the caller makes to the passed map show up here.
     */
    public void setAacDuplicates(HashMap<Long, ArrayList<File>> aac) {
        this.aac = aac;
    }

    public void setAmrDuplicates(HashMap<Long, ArrayList<File>> amr) {
        this.amr = amr;
    }

    public void setApkDuplicates(HashMap<Long, ArrayList<File>> apk) {
        this.apk = apk;
    }

    public void setBmpDuplicates(HashMap<Long, ArrayList<File>> bmp) {
        this.bmp = bmp;
    }

    public void setCacheDuplicates(HashMap<Long, ArrayList<File>> cache) {
        this.cache = cache;
    }

    public void setCssDuplicates(HashMap<Long, ArrayList<File>> css) {
        this.css = css;
    }

    public void setDatDuplicates(HashMap<Long, ArrayList<File>> dat) {
        this.dat = dat;
    }

    public void setDocDuplicates(HashMap<Long, ArrayList<File>> doc) {
        this.doc = doc;
    }

    public void setDocxDuplicates(HashMap<Long, ArrayList<File>> docx) {
        this.docx = docx;
    }

    public void setEmptyshowDuplicates(HashMap<Long, ArrayList<File>> emptyshow) {
        this.emptyshow = emptyshow;
    }

    public void setFlacDuplicates(HashMap<Long, ArrayList<File>> flac) {
        this.flac = flac;
    }

    public void setGifDuplicates(HashMap<Long, ArrayList<File>> gif) {
        this.gif = gif;
    }

    public void setHtmlDuplicates(HashMap<Long, ArrayList<File>> html) {
        this.html = html;
    }

    public void setJpegDuplicates(HashMap<Long, ArrayList<File>> jpeg) {
        this.jpeg = jpeg;
    }

    public void setJpgDuplicates(HashMap<Long, ArrayList<File>> jpg) {
        this.jpg = jpg;
    }

    public void setJsDuplicates(HashMap<Long, ArrayList<File>> js) {
        this.js = js;
    }

    public void setM4aDuplicates(HashMap<Long, ArrayList<File>> m4a) {
        this.m4a = m4a;
    }

    public void setMkvDuplicates(HashMap<Long, ArrayList<File>> mkv) {
        this.mkv = mkv;
    }

    public void setMp3Duplicates(HashMap<Long, ArrayList<File>> mp3) {
        this.mp3 = mp3;
    }

    public void setMp4Duplicates(HashMap<Long, ArrayList<File>> mp4) {
        this.mp4 = mp4;
    }

    public void setNomediaDuplicates(HashMap<Long, ArrayList<File>> nomedia) {
        this.nomedia = nomedia;
    }

    public void setOggDuplicates(HashMap<Long, ArrayList<File>> ogg) {
        this.ogg = ogg;
    }

    public void setPdfDuplicates(HashMap<Long, ArrayList<File>> pdf) {
        this.pdf = pdf;
    }

    public void setPngDuplicates(HashMap<Long, ArrayList<File>> png) {
        this.png = png;
    }

    public void setTxtDuplicates(HashMap<Long, ArrayList<File>> txt) {
        this.txt = txt;
    }

    public void setVcfDuplicates(HashMap<Long, ArrayList<File>> vcf) {
        this.vcf = vcf;
    }

    /**
     * Getters and setters are interleaved rather than grouped by field, so a pair has to be found
     * by name, not by position in the class.
     */
    public HashMap<Long, ArrayList<File>> getAacDuplicates() {
        return aac;
    }

    public void setWavDuplicates(HashMap<Long, ArrayList<File>> wav) {
        this.wav = wav;
    }

    public HashMap<Long, ArrayList<File>> getAmrDuplicates() {
        return amr;
    }

    public void setWebmDuplicates(HashMap<Long, ArrayList<File>> webm) {
        this.webm = webm;
    }

    public HashMap<Long, ArrayList<File>> getApkDuplicates() {
        return apk;
    }

    public void setXlsxDuplicates(HashMap<Long, ArrayList<File>> xlsx) {
        this.xlsx = xlsx;
    }

    public HashMap<Long, ArrayList<File>> getBmpDuplicates() {
        return bmp;
    }

    public void setXmlDuplicates(HashMap<Long, ArrayList<File>> xml) {
        this.xml = xml;
    }

    public HashMap<Long, ArrayList<File>> getCacheDuplicates() {
        return cache;
    }

    public void setZipDuplicates(HashMap<Long, ArrayList<File>> zip) {
        this.zip = zip;
    }

    public HashMap<Long, ArrayList<File>> getCssDuplicates() {
        return css;
    }

    /**
     * Like every setter, this replaces the whole category; to add a group, callers must put into
     * the map returned by get3gpDuplicates, which fails while the field is still null.
     */
    public void set3gpDuplicates(HashMap<Long, ArrayList<File>> _3gp) {
        this._3gp = _3gp;
    }

    public HashMap<Long, ArrayList<File>> getDatDuplicates() {
        return dat;
    }

    public HashMap<Long, ArrayList<File>> getDocDuplicates() {
        return doc;
    }

    public HashMap<Long, ArrayList<File>> getDocxDuplicates() {
        return docx;
    }

    public HashMap<Long, ArrayList<File>> getEmptyshowDuplicates() {
        return emptyshow;
    }

    public HashMap<Long, ArrayList<File>> getFlacDuplicates() {
        return flac;
    }

    public HashMap<Long, ArrayList<File>> getGifDuplicates() {
        return gif;
    }

    public HashMap<Long, ArrayList<File>> getHtmlDuplicates() {
        return html;
    }

    public HashMap<Long, ArrayList<File>> getJpegDuplicates() {
        return jpeg;
    }

    public HashMap<Long, ArrayList<File>> getJpgDuplicates() {
        return jpg;
    }

    public HashMap<Long, ArrayList<File>> getJsDuplicates() {
        return js;
    }

    public HashMap<Long, ArrayList<File>> getM4aDuplicates() {
        return m4a;
    }

    public HashMap<Long, ArrayList<File>> getMkvDuplicates() {
        return mkv;
    }

    public HashMap<Long, ArrayList<File>> getMp3Duplicates() {
        return mp3;
    }

    public HashMap<Long, ArrayList<File>> getMp4Duplicates() {
        return mp4;
    }

    public HashMap<Long, ArrayList<File>> getNomediaDuplicates() {
        return nomedia;
    }

    public HashMap<Long, ArrayList<File>> getOggDuplicates() {
        return ogg;
    }

    public HashMap<Long, ArrayList<File>> getPdfDuplicates() {
        return pdf;
    }

    public HashMap<Long, ArrayList<File>> getPngDuplicates() {
        return png;
    }

    public HashMap<Long, ArrayList<File>> getTxtDuplicates() {
        return txt;
    }

    public HashMap<Long, ArrayList<File>> getVcfDuplicates() {
        return vcf;
    }

    /**
     * Returns whatever set3gpDuplicates last stored, or null if it was never called. Serialization
     * writes this field along with the other thirty-one.
     */
    public HashMap<Long, ArrayList<File>> get3gpDuplicates() {
        return _3gp;
    }
}
