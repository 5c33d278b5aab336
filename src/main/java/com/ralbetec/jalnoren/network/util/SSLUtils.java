/*
 * Builds an SSLSocketFactory and a matching X509TrustManager, the two values that
 * HttpClient.sslSocketFactory takes together. All three overloads reach one method. That method
 * optionally loads a BKS client keystore for mutual TLS and optionally builds an in-memory trust
 * store from X.509 certificate streams. It then starts a TLS SSLContext with the resulting
 * managers.
 */
package com.ralbetec.jalnoren.network.util;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * https证书配置：系统信任的证书，或只信任给定的证书
 */
public class SSLUtils {

    public static class SSLParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory() {
        // An empty array makes the main method skip the custom trust store, so the platform's
        // default trusted certificates apply.
        return getSslSocketFactory(null, null, new InputStream[0]);
    }

    public static SSLParams getSslSocketFactory(InputStream... certificates) {
        return getSslSocketFactory(null, null, certificates);
    }

    /**
     * @param bksFile      客户端证书（双向认证），可为空
     * @param password     客户端证书密码
     * @param certificates 信任的服务端证书，为空时使用系统证书
     */
    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        try {
            KeyManager[] keyManagers = null;
            // Client keys are loaded only when both the stream and the password are given.
            // Otherwise keyManagers stays null and SSLContext.init falls back to its default key
            // managers.
            if (bksFile != null && password != null) {
                KeyStore clientKeyStore = KeyStore.getInstance("BKS");
                clientKeyStore.load(bksFile, password.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(clientKeyStore, password.toCharArray());
                keyManagers = kmf.getKeyManagers();
            }
            KeyStore trustStore = null;
            if (certificates != null && certificates.length > 0) {
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null) sets up an empty keystore so that entries can be added.
                trustStore.load(null);
                int index = 0;
                for (InputStream certificate : certificates) {
                    Certificate cert = factory.generateCertificate(certificate);
                    // The aliases are the strings 0, 1, 2 and so on, so each certificate gets its
                    // own entry.
                    trustStore.setCertificateEntry(Integer.toString(index++), cert);
                    certificate.close();
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null trust store makes the factory use the platform's default trusted
            // certificates; a non-null store limits trust to the given certificates.
            tmf.init(trustStore);
            X509TrustManager trustManager = null;
            // If several X509 trust managers are returned, the last one found is used.
            for (TrustManager manager : tmf.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            SSLParams params = new SSLParams();
            params.sslSocketFactory = sslContext.getSocketFactory();
            params.trustManager = trustManager;
            return params;
        } catch (Exception e) {
            // Any failure, such as a wrong keystore password or a malformed certificate, is
            // rethrown unchecked with the original cause.
            throw new IllegalStateException(e);
        }
    }
}
