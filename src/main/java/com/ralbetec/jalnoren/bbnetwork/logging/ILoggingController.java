/*
 * Declares how callers register logging listeners and turn logged content back into readable text,
 * with int constants for encryption kinds and request states.
 */
package com.ralbetec.jalnoren.bbnetwork.logging;

public interface ILoggingController {

    @interface EncryptionType {
        int NormalType = 0;
        int AesType = 1;
    }

    @interface RequestStatus {
        int OngoingStatus = 0;
        int SuccessStatus = 1;
        int FailureStatus = 2;
    }

    void addListener(ILoggingListener listener);

    void removeListener(ILoggingListener listener);

    String decryption(@EncryptionType int type, String content);

}
