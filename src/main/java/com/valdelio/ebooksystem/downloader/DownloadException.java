/*
 * Describes a download failure as an error category plus a developer message, and maps it to
 * user-facing text. The first constructor classifies the caught exception with
 * ErrorType.fromException and joins its details with the current stack trace. The second
 * constructor takes a category directly. getMsgForUser combines the category's fixed text with an
 * optional suffix set later through appendMsgForUser. getMsgForDev prefixes the stored message
 * with the category name.
 */
package com.valdelio.ebooksystem.downloader;

import android.text.TextUtils;

import com.valdelio.ebooksystem.utils.RunTimeUtil;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit.RetrofitError;

public class DownloadException extends Exception {
    private ErrorType type;
    private String msg;
    /**
     * No constructor sets this, so it stays null until appendMsgForUser is called, and
     * getMsgForUser then adds nothing.
     */
    private String appendMsgForUser;

    /**
     * Wrapping another DownloadException keeps its category, because fromException returns that
     * exception's own type.
     */
    public DownloadException(Exception e, String appendMsg) {
        this.type = ErrorType.fromException(e);
        // The parts are joined with ";" in this order: caller text, simple class name, exception
        // message, stack trace.
        this.msg = TextUtils.join(";", new String[]{appendMsg, e.getClass().getSimpleName(), e.getMessage(), RunTimeUtil.getStackTrace()});
    }

    public DownloadException(ErrorType errorType, String msg) {
        this.type = errorType;
        this.msg = msg + ";" + RunTimeUtil.getStackTrace();
    }

    public ErrorType getType() {
        // The second constructor can receive a null category; it is replaced with UNKNOWN and
        // stored so later calls agree.
        if (type == null)
            type = ErrorType.UNKNOWN;
        return type;
    }

    @Override
    public String getMessage() {
        return msg;
    }
    public String getMsgForUser() {
        // A non-empty suffix is added after one space; a null or empty suffix adds nothing.
        return getType().msgForUser() + (TextUtils.isEmpty(appendMsgForUser) ? "" : " "+appendMsgForUser);
    }
    public void appendMsgForUser(String appendMsgForUser) {
        this.appendMsgForUser = appendMsgForUser;
    }

    public String getMsgForDev() {
        return getType().msgForDev() + ";" + msg;
    }

    /**
     * Several constants share identical user text (the two timeouts, UNKNOWN_HOST and
     * NO_ROUTER_TO_HOST), so only msgForDev tells them apart.
     */
    public enum ErrorType {
        GET_BRIDGE_E("获取下载地址失败"),
        SOCKET_TIME_OUT("网络连接超时"),
        SOCKET_TIME_OUT_2("网络连接超时"),
        CONNECTION_RESET("网络连接被重置"),
        UNKNOWN_HOST("无法连接到服务器"),
        NO_ROUTER_TO_HOST("无法连接到服务器"),
        UNEXPECTED_EOS("网络异常断开"),
        SERVER_RESPONSE_ERROR("服务器返回异常"),
        IO_NO_SPACE("存储空间不足"),
        IO_INVALID_ARGUMENT("创建文件失败, 请拔下数据线 或 检查SD卡"),
        IO_NO_SUCH_F_OR_D("文件或目录不存在, 请拔下数据线 或 检查SD卡"),
        IO_READONLY_F_S("没有写入权限(只读), 请拔下数据线 或 检查SD卡"),
        IO_PERMISSION_DENIED("没有权限, 请拔下数据线 或 检查SD卡"),
        UNKNOWN("未知错误");

        private String msgForUser;

        ErrorType(String msgForUser) {
            this.msgForUser = msgForUser;
        }

        public static ErrorType fromException(Exception e) {
            ErrorType type = UNKNOWN;
            // A null exception or null message becomes "", so the contains checks below cannot
            // throw; a null exception matches no instanceof and yields UNKNOWN.
            String msg = e != null && e.getMessage() != null ? e.getMessage() : "";
            if (e instanceof DownloadException) {
                type = ((DownloadException) e).getType();
            } else if (e instanceof SocketTimeoutException) {
                type = SOCKET_TIME_OUT;
            } else if (e instanceof SocketException) {
                if (msg.contains("ETIMEDOUT")) {
                    type = SOCKET_TIME_OUT_2;
                } else if (msg.contains("ECONNRESET")) {
                    type = CONNECTION_RESET;
                } else if (msg.contains("EHOSTUNREACH")) {
                    type = NO_ROUTER_TO_HOST;
                }
            } else if (e instanceof IOException) {
                // The checks look for errno names as substrings of the message, and the first
                // match wins; ENOSPC and EDQUOT both count as out of space.
                if (msg.contains("ENOSPC")) {
                    type = IO_NO_SPACE;
                } else if (msg.contains("EDQUOT")) {
                    type = IO_NO_SPACE;
                } else if (msg.contains("EINVAL")) {
                    type = IO_INVALID_ARGUMENT;
                } else if (msg.contains("ENOENT")) {
                    type = IO_NO_SUCH_F_OR_D;
                } else if (msg.contains("EROFS")) {
                    type = IO_READONLY_F_S;
                } else if (msg.contains("EACCES")) {
                    type = IO_PERMISSION_DENIED;
                } else  if (e instanceof UnknownHostException) {
                    type = UNKNOWN_HOST;
                } else if (msg.contains("unexpected end of stream")){
                    type = UNEXPECTED_EOS;
                }
            } else if (e instanceof RetrofitError) {
                // Retrofit's error kind decides the category: network trouble counts as an
                // unreachable host, an unparsable body as a failure to get the download address.
                switch (((RetrofitError) e).getKind()) {
                    case NETWORK:
                        type = UNKNOWN_HOST;
                        break;
                    case CONVERSION:
                        type = GET_BRIDGE_E;
                        break;
                    case HTTP:
                        type = SERVER_RESPONSE_ERROR;
                        break;
                    case UNEXPECTED:
                        type = UNKNOWN;
                        break;
                }
            }
            return type;
        }

        public String msgForDev() {
            // The developer text is the constant name, which keeps categories that share user text
            // distinct in logs.
            return name();
        }
        public String msgForUser() {
            return msgForUser;
        }
    }
}
