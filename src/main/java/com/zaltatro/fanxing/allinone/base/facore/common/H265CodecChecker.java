/*
 * Decides whether H.265 video of a given size can be decoded or encoded, caching a status code per
 * "WxH" in text files under a root directory. initOnce2 must run first: it fixes the file paths
 * and builds the DeviceLevelProbe, and any check before it returns false. The first check loads
 * both caches through delayInit2. A decode check then probes MediaCodec for sizes with no entry,
 * either inline or on TaskExecutor, and writes the result back through saveCheckResult. Status 2
 * is the only one that answers true, and decode answers are also refused when the device level is
 * 0 or less, or exactly 3.
 */
package com.zaltatro.fanxing.allinone.base.facore.common;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.facore.utils.CodecSupportCheck;
import com.zaltatro.fanxing.allinone.base.facore.utils.FileUtils;
import com.zaltatro.fanxing.allinone.base.facore.utils.TaskExecutor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class H265CodecChecker {
  private DeviceLevelProbe deviceLevel;
  private ResultCache decodeResult;
  private ResultCache encodeResult;
  private String rootDir = null;
  private String decodeFilePath = null;
  /**
   * Also used by DeviceLevelProbe as the file that holds the cached device level.
   */
  private String decodeProfilePath = null;
  private String encodeFilePath = null;
  /**
   * Volatile so the double-checked locking in getInstance publishes a fully built instance.
   */
  private static volatile H265CodecChecker instance = null;

  public static H265CodecChecker getInstance() {
    if (instance == null) {
      synchronized (H265CodecChecker.class) {
        if (instance == null) {
            instance = new H265CodecChecker();
        }
      }
    }
    return instance;
  }


  /**
   * Runs only while rootDir is still null, so later calls are ignored even with other arguments.
   * Example: "/data/x" and "/data/x/" both give decodeFilePath "/data/x/check_265_decode". The
   * numeric arguments are passed unchanged to DeviceLevelProbe.
   */
  public void initOnce2(
          String rootDir,
          Context context,
          int deviceNum,
          int osVersionRank,
          int systemOsLevel,
          int systemOsRank,
          int systemLastLevel,
          int systemRamLevel,
          int systemSystemLevel,
          int deviceNumMaxResolution,
          int deviceNumMaxRank,
          int weightTableCount,
          int weightSum,
          int weightFactor) {
    if (this.rootDir == null) {
        this.rootDir = rootDir;
        if (!rootDir.endsWith(File.separator)) {
            this.decodeFilePath = rootDir + File.separator + "check_265_decode";
            this.encodeFilePath = rootDir + File.separator + "check_265_encode";
            this.decodeProfilePath = rootDir + File.separator + "check_265_decode_device_profile";
        } else {
            this.decodeFilePath = rootDir + "check_265_decode";
            this.encodeFilePath = rootDir + "check_265_encode";
            this.decodeProfilePath = rootDir + "check_265_decode_device_profile";
        }
        logDebug("========= initOnce() \n decode265ResultOfFilePath=" + this.decodeFilePath
                + " \n encode265ResultOfFilePath=" + this.encodeFilePath + " \n decode265DeviceProfile="
                + this.decodeProfilePath);
        this.deviceLevel =
                new DeviceLevelProbe(
                        context,
                        this.decodeProfilePath,
                        deviceNum,
                        osVersionRank,
                        systemOsLevel,
                        systemOsRank,
                        systemLastLevel,
                        systemRamLevel,
                        systemSystemLevel,
                        deviceNumMaxResolution,
                        deviceNumMaxRank,
                        weightTableCount,
                        weightSum,
                        weightFactor);
    }
  }

  /**
   * Probes an unknown size in the background, so the first call for that size returns false.
   */
  public boolean isSupportDecodeH265(int width, int height){
      return runH265Check(width, height, false);
  }

  /**
   * Same check, but an unknown size is probed on the calling thread, so the answer already
   * reflects the probe.
   */
  public boolean isSupportDecodeH265Sync(int width, int height){
      return runH265Check(width, height, true);
  }

  private boolean runH265Check(final int width, final int height, boolean isSync) {
    if (this.rootDir == null) {
      return false;
    }
    if (this.decodeResult == null) {
      delayInit2();
    }

    int checkStatus;
    // Read under the cache's own lock, the same one saveCheckResult takes, because the background
    // probe writes into this cache.
    synchronized (this.decodeResult) {
      checkStatus = this.decodeResult.getLevel(width, height);
    }
    // Computed once and kept; -1 if parsing failed.
    int level = this.deviceLevel.computeLevel();
    // 0 means there is no stored entry. Status 1 means a background probe is already pending, so
    // repeated calls for that size don't start another.
    if (checkStatus == 0) {
      // The sync path probes inline and persists the result. The async path marks the size 1 in
      // memory only and lets a TaskExecutor task replace the mark with the probe result and save
      // it. checkStatus stays 0 locally on the async path, so this call returns false.
      if (isSync) {
          checkStatus = probeHevcDecoder(width, height);
          saveCheckResult(false, width, height, checkStatus, true);
      } else {
          // 先标记为检测中，实际检测在后台线程完成
          saveCheckResult(false, width, height, 1, false);
          TaskExecutor.execute(new Runnable() {
              @Override
              public void run() {
                  int realSupport = probeHevcDecoder(width, height);
                  saveCheckResult(false, width, height, realSupport, true);
              }
          });
      }
    }
    logDebug(">>>>>>>> runDecodeCheckForH265("+isSync+") level="
            + level
            + ", width="
            + width
            + ", height="
            + height
            + ",state="
            + checkStatus);

    // The device level vetoes the decoder result: with status 2, level 2 returns true, but level 3
    // or -1 returns false.
    if (level <= 0 || level == 3) {
      return false;
    }

    return checkStatus == 2;
  }

    /**
     * Returns 2 when a hevc decoder can be created, configured for Surface output with no surface
     * attached, and started. It returns 3 otherwise, including on API 21 and below, or for a size
     * the first matching hevc decoder rejects.
     */
    @CodecSupportCheck.CodecSupportStatus
    private int probeHevcDecoder(int width, int height) {
        MediaCodec decoder = null;
        MediaFormat format = null;
        int status = 3;
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP
                && isVideoSizeSupported("video/hevc", false, width, height)) {

            format = MediaFormat.createVideoFormat("video/hevc", width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            try {
                decoder = MediaCodec.createDecoderByType("video/hevc");
                decoder.configure(format, null, null, 0);
                decoder.start();
                status = 2;
            } catch (Exception e) {
                FaLogger.error("CodecSupportCheck", "video/hevc"+"createVideoDecoder error:" + e.getMessage());
            }
        }
        // A created decoder is stopped and released even when configure or start threw. Each step
        // has its own catch, so a failing stop still lets release run.
        if (decoder != null) {
            try {
                decoder.stop();
            } catch (Exception e) {
               e.printStackTrace();
            }
            try {
                decoder.release();
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
        return status;
    }


    /**
     * Caller-supplied encode test; its boolean becomes status 2 or 3.
     */
    public interface EncodeChecker {
        boolean checkCanH265Encode(int width, int height);
    }


  /**
   * Unlike the decode path, the device level is only logged and no probe of its own runs. With no
   * entry and a null checker, the status stays 0, nothing is saved and the answer is false. A
   * known entry is returned without calling the checker.
   */
  public boolean isSupportEncodeH2652(int width, int height, EncodeChecker encodeCheckImp) {
    if (this.rootDir == null) {
      return false;
    }
    if (this.encodeResult == null) {
      delayInit2();
    }

    int checkStatus = this.encodeResult.getLevel(width, height);
    int level = this.deviceLevel.computeLevel();
    if (encodeCheckImp != null && checkStatus == 0) {
      boolean isSupport = encodeCheckImp.checkCanH265Encode(width, height);
      if (isSupport) {
          checkStatus = 2;
      } else {
          checkStatus = 3;
      }
      saveCheckResult(true, width, height, checkStatus, true);
    }
    logDebug(
        ">>>>>>>> isSupportEncodeH265() "
            + "level= " + level
            + ", width="
            + width
            + ", height="
            + height
            + ", state="
            + checkStatus);

    return checkStatus == 2;
  }

  /**
   * Chooses the encode or decode cache and file, and does nothing until delayInit2 has loaded that
   * cache. With needSync2File, the whole cache is rewritten to its file inside the same lock.
   */
  private void saveCheckResult(boolean isEncode,
                               int width,
                               int height,
                               @CodecSupportCheck.CodecSupportStatus int state,
                               boolean needSync2File) {
      ResultCache resultCache;
      String filePath;
      if (isEncode) {
          resultCache = this.encodeResult;
          filePath = this.encodeFilePath;
      } else {
          resultCache = this.decodeResult;
          filePath = this.decodeFilePath;
      }
      if (resultCache == null) {
          return;
      }
      synchronized (resultCache) {
          resultCache.setLevel(width, height, state);
          if (needSync2File) {
              ResultCache.save(resultCache, filePath);
          }
      }
  }

  /**
   * Asks only the first codec in MediaCodecList order that matches mime and direction. Returns
   * false below API 21, when no codec matches, when capabilities are missing, or when any
   * exception or error is thrown.
   */
  public static boolean isVideoSizeSupported(final String mime,
                                            final boolean isEncode,
                                             int width,
                                             int height) {
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          try {
            MediaCodecInfo info = findCodecInfo(mime, isEncode);
            if(info != null) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(mime);
                    if (capabilities != null) {
                        MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                        if (videoCapabilities != null) {
                            return videoCapabilities.isSizeSupported(width, height);
                        }
                    }
                }
            }
            return false;
          } catch (Exception e) {
           e.printStackTrace();
          } catch (Throwable t) {
          }
      }
      return false;
  }

  /**
   * Linear scan in list order that skips codecs of the other direction and compares mime without
   * regard to case; returns null when nothing matches.
   */
  private static MediaCodecInfo findCodecInfo(String mime, boolean isEncoder) {
      int numCodecs = MediaCodecList.getCodecCount();
      for (int i = 0; i < numCodecs; i++) {
          MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
          if (info.isEncoder() != isEncoder) {
              continue;
          }
          String[] types = info.getSupportedTypes();
          for (int j = 0; j < types.length; j++) {
              if (types[j].equalsIgnoreCase(mime)) {
                  return info;
              }
          }
      }
      return null;
  }

  public static boolean isAvcSizeSupported(int width, int height) {
     return isVideoSizeSupported("video/avc",false, width, height);
  }

  /**
   * Synchronized so that concurrent first checks load the caches once. Both caches load together,
   * so one call serves the decode and encode paths; it returns early before initOnce2 or once both
   * are loaded.
   */
  private synchronized void delayInit2() {
    if (this.rootDir == null
      || (this.decodeResult != null && this.encodeResult != null)) {
      return;
    }
    try {
      File rootFile = new File(this.rootDir);
      // A non-directory at rootDir is removed and the directory is created. Errors are printed and
      // ignored; if the files can't be read, loading below yields empty caches.
      if (!rootFile.isDirectory()) {
        FileUtils.delete(rootFile);
      }
      if (!rootFile.exists()) {
        rootFile.mkdirs();
      }
    } catch (Exception e) {
     e.printStackTrace();
    }

    this.decodeResult = ResultCache.load(this.decodeFilePath);
    this.encodeResult = ResultCache.load(this.encodeFilePath);
    // The message is built even when logging is off, and building it calls readCachedLevel, which
    // also sets the probe's level field from the file.
    logDebug(
        "========= delayInit() level="
            + this.deviceLevel.readCachedLevel()
            + "\n265DecodeResult=\n"
            + this.decodeResult
            + "\n 265EncodeResult=\n"
            + this.encodeResult);
  }


  private static void logDebug(String msg) {
    if (FaLogger.isEnabled()) {
        FaLogger.debug("CodecSupportCheck", Thread.currentThread().getName() + " " + msg);
    }
  }

  /**
   * Computes a device level from JsonParser.parseLevels once and stores it as text at cachePath.
   */
  private static class DeviceLevelProbe {
    private Context context;
    private int deviceNum;
    private int osVersionRank;
    private int systemOsLevel;
    private int systemOsRank;
    private int systemLastLevel;
    private int systemRamLevel;
    private int systemSystemLevel;
    private int deviceNumMaxResolution;
    private int deviceNumMaxRank;
    private int weightTableCount;
    private int weightSum;
    private int weightFactor;
    private int level;
    private boolean computed;
    private String cachePath;

    public DeviceLevelProbe(
        Context context,
        String cachePath,
        int deviceNum,
        int osVersionRank,
        int systemOsLevel,
        int systemOsRank,
        int systemLastLevel,
        int systemRamLevel,
        int systemSystemLevel,
        int deviceNumMaxResolution,
        int deviceNumMaxRank,
        int weightTableCount,
        int weightSum,
        int weightFactor) {
      this.context = context;
      this.deviceNum = deviceNum;
      this.osVersionRank = osVersionRank;
      this.systemOsLevel = systemOsLevel;
      this.systemOsRank = systemOsRank;
      this.systemLastLevel = systemLastLevel;
      this.systemRamLevel = systemRamLevel;
      this.systemSystemLevel = systemSystemLevel;
      this.deviceNumMaxResolution = deviceNumMaxResolution;
      this.deviceNumMaxRank = deviceNumMaxRank;
      this.weightTableCount = weightTableCount;
      this.weightSum = weightSum;
      this.weightFactor = weightFactor;
      this.level = -1;
      this.computed = false;
      this.cachePath = cachePath;
    }

    /**
     * Reads the stored level into the level field, or -1 if the file is missing or doesn't hold an
     * integer; it doesn't set computed.
     */
    public int readCachedLevel() {
      try {
        String levelStr = FileUtils.readText(this.cachePath);
        this.level = Integer.parseInt(levelStr.trim());
      } catch (Exception e) {
        this.level = -1;
      }
      return this.level;
    }

    public int computeLevel() {
      if (!this.computed) {
        // Set before the try, so a failed computation is not retried and the level stays -1 for
        // the life of the probe.
        this.computed = true;

        try {
            int[] levels =
                    JsonParser.parseLevels(
                            this.context,
                            this.deviceNum,
                            this.osVersionRank,
                            this.systemOsLevel,
                            this.systemOsRank,
                            this.systemLastLevel,
                            this.systemRamLevel,
                            this.systemSystemLevel,
                            this.deviceNumMaxResolution,
                            this.deviceNumMaxRank,
                            this.weightTableCount,
                            this.weightSum,
                            this.weightFactor);
           // Only the sixth value of the parsed array is used, and it is persisted for
           // readCachedLevel.
           this.level = levels[5];
          FileUtils.writeText(String.valueOf(level), cachePath);
        } catch (Throwable t) {
          level = -1;
        }
      }

      return this.level;
    }
  }

  /**
   * In-memory map from "WxH" keys to ResultEntry, persisted as one entry per line.
   */
  private static class ResultCache {
    private HashMap<String, ResultEntry> resultsByKey = new HashMap<String, ResultEntry>();

    public ResultCache() {}

    public static ResultCache load(String filePath) {
      ResultCache cache = new ResultCache();
      try {
        String content = FileUtils.readText(filePath);
        String[] lines = content.split("\n");
        for (String line : lines) {
          ResultEntry item = ResultEntry.parse(line);
          // Entries with status 1 are dropped, so a size whose background probe never finished is
          // probed again. Unparsable lines are skipped, a later line for the same size replaces an
          // earlier one, and an unreadable file gives an empty cache. Example: "1920x1080:2"
          // stores key "1920x1080" with status 2.
          if (item != null && item.level != 1) {
            String key = item.width + "x" + item.height;
            cache.resultsByKey.put(key, item);
          }
        }
      } catch (Exception e) {
      }
      return cache;
    }

    /**
     * Rewrites the whole file each time, in HashMap iteration order.
     */
    public static void save(ResultCache cache, String filePath) {
      StringBuilder sb = new StringBuilder();
      for (Map.Entry<String, ResultEntry> entry : cache.resultsByKey.entrySet()) {
        ResultEntry item = entry.getValue();
        if (item == null) {
          continue;
        }
        String line = ResultEntry.format(item);
        if (line == null) {
          continue;
        }

        sb.append(line).append("\n");
      }
      FileUtils.writeText(sb.toString(), filePath);
    }

      /**
       * Returns 0 for a size with no entry, the state that triggers probing.
       */
      @CodecSupportCheck.CodecSupportStatus
      public int getLevel(int width, int height) {
      String key = width + "x" + height;
      ResultEntry item = this.resultsByKey.get(key);
      if (item == null) {
        return 0;
      }
      return item.level;
    }

      /**
       * Creates the entry on first use; otherwise it overwrites the entry's status in place.
       */
      public void setLevel(int width, int height, @CodecSupportCheck.CodecSupportStatus int level) {
      String key = width + "x" + height;
      ResultEntry item = this.resultsByKey.get(key);
      if (item == null) {
        item = new ResultEntry();
        item.width = width;
        item.height = height;
        this.resultsByKey.put(key, item);
      }
      item.level = level;
    }

    /**
     * Uses the same line format as save; shown in the delayInit2 log.
     */
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      for (Map.Entry<String, ResultEntry> entry : this.resultsByKey.entrySet()) {
        ResultEntry item = entry.getValue();
        if (item == null) {
          continue;
        }
        String line = ResultEntry.format(item);
        if (line == null) {
          continue;
        }
        sb.append(line).append("\n");
      }
      return sb.toString();
    }
  }

  private static class ResultEntry {
    public int width;
    public int height;
    @CodecSupportCheck.CodecSupportStatus
    public int level;

    /**
     * Writes "WxH:status", the form that parse reads back.
     */
    public static String format(ResultEntry item) {
      if (item == null) {
        return null;
      }
      return item.width + "x" + item.height + ":" + item.level;
    }

    public static ResultEntry parse(String line) {
      if (line == null) {
        return null;
      }
      String[] sections = line.split(":");
      // Needs at least one ':', so empty lines yield null, and text after a second ':' is ignored:
      // "1x2:3:4" gives status 3. Lines such as "1920:2" or "ax1:2" throw inside the try and also
      // yield null.
      if (sections == null || sections.length <= 1) {
        return null;
      }

      ResultEntry item = new ResultEntry();
      try {
        String section0 = sections[0];
        String[] re = section0.split("x");
        item.width = Integer.parseInt(re[0]);
        item.height = Integer.parseInt(re[1]);
        item.level = Integer.parseInt(sections[1]);
      } catch (Exception e) {
        item = null;
      }
      return item;
    }
  }
}
