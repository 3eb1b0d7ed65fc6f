/*
 * Plain holder for an app-update description, filled through its setters and read back through
 * getters; every value is kept as a string, and only the version code is turned into a number when
 * read.
 */
package com.valdelio.ebooksystem.model.update;

public class UpdateInfo {
    private String status;
    private String msg;
    private String version_code;
    private String version_name;
    private String version_url;
    private String version_desc;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public void setVersion_url(String version_url) {
        this.version_url = version_url;
    }

    public void setVersion_desc(String version_desc) {
        this.version_desc = version_desc;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The code is parsed on each call, and any failure, including a null, empty or non-integer
     * value, is swallowed and returns 0. For example, "12" gives 12, while "1.2" or "abc" give 0,
     * so callers cannot tell a missing code from a real 0.
     */
    public int getVersion_code() {
        int vv = 0;
        try {
            vv = Integer.parseInt(version_code);
        } catch (Exception ignored) {

        }

        return vv;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getVersion_url() {
        return version_url;
    }

    public String getVersion_desc() {
        return version_desc;
    }
}
