/*
 * Formats the caller's position in the call stack for log messages, read from a freshly created
 * Throwable.
 */
package com.valdelio.ebooksystem.utils;

public class RunTimeUtil {

    /**
     * Frame 0 is this method, so frame 1 is its caller, giving e.g. "[com.example.Foo-load-42]".
     */
    public static String getRunTimeInfo() {
        StringBuffer sb = new StringBuffer();
        StackTraceElement[] stacks = new Throwable().getStackTrace();

        sb.append("[").append(stacks[1].getClassName());
        sb.append("-").append(stacks[1].getMethodName());
        sb.append("-").append(stacks[1].getLineNumber());
        sb.append("]");

        return sb.toString();
    }

    public static String getStackTrace() {
        String errorMsg = "";
        try {

            // Frames 1 to 4 run from the caller outward. The regex strips everything up to the
            // last '.' or '$', so "a.b.Outer$Inner" becomes "Inner". A shallower stack throws at
            // the missing index and keeps the frames already appended.
            StackTraceElement ste = new Throwable().getStackTrace()[1];
            errorMsg= String.format("%s.%s:%d<", ste.getClassName().replaceAll("^.*(\\.|\\$)", ""), ste.getMethodName(),
                    ste.getLineNumber());
            ste = new Throwable().getStackTrace()[2];
            errorMsg+= String.format("%s.%s:%d<", ste.getClassName().replaceAll("^.*(\\.|\\$)", ""), ste.getMethodName(),
                    ste.getLineNumber());
            ste = new Throwable().getStackTrace()[3];
            errorMsg+= String.format("%s.%s:%d<", ste.getClassName().replaceAll("^.*(\\.|\\$)", ""), ste.getMethodName(),
                    ste.getLineNumber());
            ste = new Throwable().getStackTrace()[4];
            errorMsg+= String.format("%s.%s:%d<", ste.getClassName().replaceAll("^.*(\\.|\\$)", ""), ste.getMethodName(),
                    ste.getLineNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.format("StackTrace:[%s]", errorMsg);
    }

}
