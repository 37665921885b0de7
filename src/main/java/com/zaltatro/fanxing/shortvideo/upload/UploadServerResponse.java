package com.zaltatro.fanxing.shortvideo.upload;

/**
 * The upload server's answer: error_code (0 for success) and the data of the step.
 */
public class UploadServerResponse<T> {
    private int error_code;
    private T data;

    public int getError_code() {
        return error_code;
    }

    public T getData() {
        return data;
    }

    /** What the server says of a stored file: its stored name, the upload id, the parts taken. */
    public static class FileData {
        private String xbssfilename;
        private String upload_id;
        private int partnumber;

        public String getXbssfilename() {
            return xbssfilename;
        }

        public String getUpload_id() {
            return upload_id;
        }

        public int getPartnumber() {
            return partnumber;
        }
    }
}
