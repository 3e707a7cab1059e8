/*
 * Shares one Volley request queue and ImageLoader for fetching images over HTTPS. Connections
 * trust a certificate bundled as a raw resource and fall back to the platform's trusted
 * authorities. getInstance creates the object on its first call and stores the given context in a
 * static field. That context is used later to read the certificate. Every connection that
 * hurlStack opens builds a new socket factory through getSSLSocketFactory, which combines the
 * bundled and system trust managers through getWrappedTrustManagers. Decoded bitmaps are kept in
 * memory, at most 20 at a time.
 */
package com.alrovik.masalabalti.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.collection.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.alrovik.masalabalti.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ImageDownloder {
    private static ImageDownloder instance;

    /**
     * Set by the constructor and read later by getSSLSocketFactory and getRequestQueue.
     */
    private static Context context;

    private RequestQueue requestQueue;

    private ImageLoader imageLoader;

    /**
     * Field initializers run before the constructor body, so this stack already exists when the
     * constructor passes it to Volley.
     */
    HurlStack hurlStack = new HurlStack() {
        @Override
        protected HttpURLConnection createConnection(URL url) throws IOException {
            // Requires https URLs, since the cast fails for a plain-http connection.
            HttpsURLConnection connection = (HttpsURLConnection) super.createConnection(url);
            try {
                connection.setSSLSocketFactory(getSSLSocketFactory());
                connection.setHostnameVerifier(getHostnameVerifier());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return connection;
        }
    };



    private ImageDownloder(Context context){
        ImageDownloder.context = context;

        // Routing the queue through hurlStack means every image request uses the
        // bundled-certificate trust setup.
        requestQueue = Volley.newRequestQueue(context, this.hurlStack);

        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // With the default size rule, each entry counts as 1, so the cache holds 20 bitmaps
            // whatever their byte size.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The context passed on
     * any later call is ignored.
     */
    public static synchronized ImageDownloder getInstance(Context context){
        if (instance == null){
            instance = new ImageDownloder(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // this will see if there is a cache folder for request
            // applications and has a limit of how many bytes to save
            DiskBasedCache cache = new DiskBasedCache(context.getCacheDir(), 10 * 1024 * 1024);
            // Create the basic network
            BasicNetwork network = new BasicNetwork(new HurlStack());
            // this is the request queue
            requestQueue = new RequestQueue(cache, network);
            // this is used to create the execution of the request
            requestQueue.start();
        }
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Defers each check to the platform's default verifier.
     */
    private HostnameVerifier getHostnameVerifier() {
        return new HostnameVerifier() {
            public boolean verify(String hostname, SSLSession session) {
                HostnameVerifier hv =
                        HttpsURLConnection.getDefaultHostnameVerifier();
                return hv.verify(hostname, session);
            }
        };
    }
    /**
     * Uses only the first manager from each array and assumes it is an X509TrustManager. The first
     * array comes from the bundled certificate, the second from the platform store.
     */
    private TrustManager[] getWrappedTrustManagers(TrustManager[] trustManagers, TrustManager[] systemTrustManagers) {
        final X509TrustManager originalTrustManager = (X509TrustManager) trustManagers[0];
        final X509TrustManager systemTrustManager = (X509TrustManager) systemTrustManagers[0];
        return new TrustManager[]{
                new X509TrustManager() {
                    public X509Certificate[] getAcceptedIssuers() {
                        return originalTrustManager.getAcceptedIssuers();
                    }

                    public void checkClientTrusted(X509Certificate[] certs, String authType) {
                        try {
                            if (certs != null && certs.length > 0){
                                certs[0].checkValidity();
                            } else {
                                originalTrustManager.checkClientTrusted(certs, authType);
                            }
                        } catch (CertificateException e) {
                            Log.w("checkClientTrusted", e.toString());
                        }
                    }

                    // If both managers reject the chain, the system manager's exception propagates
                    // and the handshake fails.
                    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                        // trust the bundled certificate, otherwise fall back to the platform's trusted CAs
                        try {
                            originalTrustManager.checkServerTrusted(certs, authType);
                        } catch (CertificateException e) {
                            Log.w("checkServerTrusted", e.toString());
                            systemTrustManager.checkServerTrusted(certs, authType);
                        }
                    }
                }
        };
    }

    private SSLSocketFactory getSSLSocketFactory()
            throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {

        // Runs for every new connection, so the certificate is read and parsed again each time.
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        //ваш сертификат
        InputStream caInput = context.getResources().openRawResource(R.raw.random);
        Certificate ca = cf.generateCertificate(caInput);
        caInput.close();


        // The key store is created empty, because load is given no stream, and then holds only the
        // bundled certificate under the alias "ca".
        KeyStore keyStore = KeyStore.getInstance("BKS");
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);

        TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        trustFactory.init(keyStore);
        TrustManagerFactory systemTrustFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        // Initializing with a null key store makes this factory use the platform's default trusted
        // authorities.
        systemTrustFactory.init((KeyStore) null);
        TrustManager[] wrappedTrustManagers =
                getWrappedTrustManagers(trustFactory.getTrustManagers(), systemTrustFactory.getTrustManagers());

        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered. A null random source makes TLS
        // use its default.
        sslContext.init(null, wrappedTrustManagers, null);
        return sslContext.getSocketFactory();
    }



}
