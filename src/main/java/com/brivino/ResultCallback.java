package com.brivino;

import com.brivino.model.Status;

/**
 * Receives the result of an APIWrapper call on the main thread.
 */
public interface ResultCallback<T> {
    /**
     * The result and the status may each be null. Check getStatus to tell OK from NOK.
     */
    void onResult(ResultWrapper<T> wrapper);

    /**
     * A call's result with the status the server gave it.
     */
    class ResultWrapper<T> {
        private final T result;
        private final Status status;

        public ResultWrapper(T result, Status status) {
            this.result = result;
            this.status = status;
        }

        public T getResult() {
            return result;
        }

        /**
         * Null when the answer carried no status.
         */
        public Status.ValueEnum getStatus() {
            return status == null ? null : status.getValue();
        }
    }
}
