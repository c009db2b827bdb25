package com.brivino;

import com.brivino.model.Status;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * Forwards every API failure to Brivino.throwException. isCritical is copied into the exception
 * and also enables the status check on success.
 */
public class BrivinoApiCallback<T> implements ApiCallback<T> {
    private final boolean isCritical;

    public BrivinoApiCallback() {
        this.isCritical = false;
    }

    public BrivinoApiCallback(boolean isCritical) {
        this.isCritical = isCritical;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) throws BrivinoException {
        Brivino.getInstance().throwException(new BrivinoException(e, isCritical));
    }

    @Override
    public void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders) throws BrivinoException {
        // Only critical callbacks inspect the result. They read its "statusObject" field by
        // reflection. Result types without that field only print the stack trace and report nothing.
        if (isCritical) {
            try {
                Field status = result.getClass().getDeclaredField("statusObject");
                status.setAccessible(true);
                if (status.getType() == Status.class && status.get(result) != null && ((Status) status.get(result)).getValue() == Status.ValueEnum.NOK) {
                    Brivino.getInstance().throwException(new BrivinoException("nok status received", true));
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }
}
