/*
 * Plain public-field holder for one video's id, title, duration, size and file path.
 */
package com.valdelio.ebooksystem.chat.model.helpdesk.domain;

public class VideoEntity {
    public int ID;
    // 文件名
    public String title;
    public int duration;
    public int size;
    public String filePath;

}
