/*
 * Holds one mini program's settings as plain fields that callers fill through setters and read
 * through getters, plus a helper that reads a whole file of its package into memory. The three
 * domain lists keep first-seen order and turn away empty or repeated entries through addTo, while
 * the SDK function set turns away only empty names; the shown methods only ever add to these
 * collections. Nothing here is synchronized, so callers that share one instance across threads
 * must order their own writes and reads.
 */
package com.zaltatro.fanxing.allinone.base.famp.core.context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What the container knows of one mini program: its id, name, logo and version, where its files
 * lie and come from, its keys and the user's tokens for it, the domains it may reach, and how it
 * runs (app mode 1 is user mode, 0 star mode).
 */
public class MPInfo {

    private String mpId;
    private String mpHost;
    private String mpName;
    private String mpLogo;
    private String mpVersion;
    private String mpMainFileName;
    private String mpWidgetFileName;
    private String mpRootDirPath;
    private String onlineUrl;
    private String downloadUrl;
    private String appAesKey;
    private String zipFileAseKey;
    private String appSecret;
    private long appFxId;
    private int appMode;
    private int layoutType;
    /**
     * Starts true, so a mini program whose settings never reach setPortrait is treated as upright.
     */
    private boolean portrait = true;
    private boolean official;
    private boolean develop;
    private boolean devDebug;
    /**
     * Starts true; only setAllowLaunch changes it.
     */
    private boolean allowLaunch = true;
    private String accessToken;
    private String authToken;
    /**
     * Stays null until setSilentAuthList is called, and isSilenceSendGift reads null as not
     * allowed.
     */
    private Set<String> silentAuthList;
    /**
     * The lists are built once here and only grow; a setter cannot swap them out.
     */
    private final List<String> legalUrls = new ArrayList<>();
    private final List<String> requestDomains = new ArrayList<>();
    private final List<String> wsDomains = new ArrayList<>();
    /**
     * A set already drops repeats, so addSDKFunction needs no contains check of its own.
     */
    private final Set<String> sdkFunctions = new HashSet<>();

    public String getMPId() {
        return mpId;
    }

    public void setMPId(String mpId) {
        this.mpId = mpId;
    }

    public void setMPHost(String mpHost) {
        this.mpHost = mpHost;
    }

    public String getMPName() {
        return mpName;
    }

    public void setMPName(String mpName) {
        this.mpName = mpName;
    }

    public String getMPLogo() {
        return mpLogo;
    }

    public void setMPLogo(String mpLogo) {
        this.mpLogo = mpLogo;
    }

    /**
     * The mini program's version, as the server numbers it.
     */
    public String getVersion() {
        return mpVersion;
    }

    public void setMPVersion(String mpVersion) {
        this.mpVersion = mpVersion;
    }

    public void setMPMainFileName(String mpMainFileName) {
        this.mpMainFileName = mpMainFileName;
    }

    public String getMPMainFileName() {
        return mpMainFileName;
    }

    public void setMPWidgetFileName(String mpWidgetFileName) {
        this.mpWidgetFileName = mpWidgetFileName;
    }

    public void setMPRootDirPath(String mpRootDirPath) {
        this.mpRootDirPath = mpRootDirPath;
    }

    public String getMPRootDirPath() {
        return mpRootDirPath;
    }

    /**
     * The bytes of a file of the unpacked package, or null when it can't be read. The package is
     * kept as it was unpacked, so a file is read the same whether or not it came encrypted.
     */
    public byte[] getFileData(String path, boolean encrypted) {
        // A null path gives null rather than an exception.
        if (path == null) {
            return null;
        }
        File file = new File(path);
        // isFile is false both for a missing path and for a directory, so either returns null
        // before any stream is opened.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 8 KB steps: a 20,000-byte file takes reads of 8192, 8192 and 3616 bytes,
            // then read returns -1 and the loop ends.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // The whole file is held in memory, so the array is as large as the file.
            return out.toByteArray();
        } catch (IOException e) {
            // A read error partway through drops the bytes read so far and gives null, the same
            // answer as an unreadable file.
            return null;
        } finally {
            // in stays null when the FileInputStream constructor throws, so only an opened stream
            // is closed; a failure to close is swallowed and cannot replace the array already
            // being returned.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public String getOnlineUrl() {
        return onlineUrl;
    }

    public void setOnlineUrl(String onlineUrl) {
        this.onlineUrl = onlineUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setAppAesKey(String appAesKey) {
        this.appAesKey = appAesKey;
    }

    public void setZipFileAseKey(String zipFileAseKey) {
        this.zipFileAseKey = zipFileAseKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setAppFxId(long appFxId) {
        this.appFxId = appFxId;
    }

    public int getAppMode() {
        return appMode;
    }

    public void setAppMode(int appMode) {
        this.appMode = appMode;
    }

    /**
     * Any mode but 1, including star mode 0 and the field's default of 0, counts as not user mode.
     */
    public boolean isUserMode() {
        return appMode == 1;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    /** Whether the mini program's window is upright, as its app.json says. */
    public boolean isPortrait() {
        return portrait;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setIsOfficial(boolean official) {
        this.official = official;
    }

    public void setIsDevelop(boolean develop) {
        this.develop = develop;
    }

    public boolean isDevDebug() {
        return devDebug;
    }

    public void setIsDevDebug(boolean devDebug) {
        this.devDebug = devDebug;
    }

    public void setAllowLaunch(boolean allowLaunch) {
        this.allowLaunch = allowLaunch;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setSilentAuthList(Set<String> silentAuthList) {
        this.silentAuthList = silentAuthList;
    }

    /** Gifts are sent without the confirm dialog when the server lists sendGift as silently allowed. */
    public boolean isSilenceSendGift() {
        // A null list means not silent; otherwise the set must hold exactly the string sendGift.
        return silentAuthList != null && silentAuthList.contains("sendGift");
    }

    /**
     * A domain whose pages the mini program may load; empty ones are left out.
     */
    public void addLegalUrl(String url) {
        addTo(legalUrls, url);
    }

    public void addRequestDomain(String domain) {
        addTo(requestDomains, domain);
    }

    public void addWsDomain(String domain) {
        addTo(wsDomains, domain);
    }

    public void addSDKFunction(String function) {
        // Null and empty names are skipped; repeats fall away in the set.
        if (function != null && function.length() > 0) {
            sdkFunctions.add(function);
        }
    }

    private static void addTo(List<String> list, String value) {
        // contains scans the list and compares with equals, so each add costs the list's length
        // and entries that differ only in case are both kept.
        if (value != null && value.length() > 0 && !list.contains(value)) {
            list.add(value);
        }
    }

    @Override
    public String toString() {
        // The keys, the secret and the tokens are left out; only id, name, version, mode, layout
        // and online URL are printed.
        return "MPInfo{mpId=" + mpId + ", mpName=" + mpName + ", version=" + mpVersion
                + ", appMode=" + appMode + ", layoutType=" + layoutType + ", onlineUrl=" + onlineUrl + "}";
    }
}
