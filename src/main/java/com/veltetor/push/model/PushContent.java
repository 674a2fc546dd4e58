/*
 * Plain data holder for one desktop push that fastjson reads and writes through its public fields.
 * img and imgMd5 drive the download and the check, and localPath is filled in only after a
 * verified download.
 */
package com.veltetor.push.model;

import java.io.Serializable;
import java.util.List;

public class PushContent implements Serializable{
    public String localId;
    public String landUrl;
    public int transType;
    public List<String> channels;
    public List<String> resolution;
    public List<String> androidVer;
    public long showStime;
    public long showEtime;
    public int silentUser;

    public String priTitle;
    public String secTitle;
    public int duration;
    public String priHighlight;
    public String secHighlight;
    public String priColor;
    public String secColor;
    public String priBold;
    public String secBold;


    public String bgColor;
    public String img;
    public String imgMd5;
    public String localPath;
}
