/*
 * Samples system CPU usage on a background thread and separately reads a device temperature from
 * the Linux thermal sysfs. startSampling hands a CpuSampler to BackgroundTaskRunner. The sampler
 * polls every 50 ms, and every hundredth poll it calls readCpuUsage and adds the result to a sum,
 * count and last value under the monitor's lock. getAverageUsage reads that shared state.
 * stopSampling only clears the flag, so the loop ends at its next check.
 */
package com.zaltatro.fanxing.modul.verticalscreen.monitor;

import com.zaltatro.fanxing.allinone.common.thread.BackgroundTaskRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * cpu状态获取
 */
public class CpuMonitor {
    /**
     * Identity token for the live loop: each startSampling replaces it, so a sampler left from an
     * earlier start sees sampler != this and exits even while running stays true.
     */
    private volatile CpuSampler sampler = null;
    volatile boolean running = false;
    private int tick = 0;// 100 * 50ms = 5sec

    private double usageSum = 0;
    private double lastUsage = 0;
    private int sampleCount = 0;

    /**
     * 开始cpu状态采样
     */
    public void startSampling() {
        running = true;
        sampler = new CpuSampler();
        BackgroundTaskRunner.getInstance().execute(sampler);
    }

    /**
     * 结束cpu状态采样
     */
    public void stopSampling() {
        running = false;
    }

    /**
     * 获取平均值
     * @return 平均cpu使用率
     */
    public float getAverageUsage() {
        synchronized (this) {
            // With no samples yet this is 0.0 / 0, which gives NaN for doubles rather than
            // throwing.
            return (float)(usageSum / sampleCount);
        }
    }

    /**
     * 获取上一次cpu使用率
     *
     * @return -1表示失败
     */
    public double getLastUsage() {
        return lastUsage;
    }

    public class CpuSampler implements Runnable {

        @Override
        public void run() {

            // Checked once per poll, so a stop can wait up to 50 ms plus any readCpuUsage pass
            // already in progress.
            while (running && sampler == this) {
                // tick starts at 0 and is incremented after this check, so the first sample comes
                // on the hundredth poll, about 5 s in, plus the time readCpuUsage itself sleeps.
                if (tick >= 100) {
                    tick = 0;

                    double usage = readCpuUsage();
                    // Sum, last value and count change together under the lock getAverageUsage
                    // takes, so an average never pairs a new sum with an old count.
                    synchronized (CpuMonitor.this) {
                        usageSum += usage;
                        lastUsage = usage;
                        sampleCount++;
                    }
                }
                tick++;
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 從 /proc/stat 獲得 cpu 使用率
     *
     * @return 系統CPU使用率，(Total - Idle) / Total 的前後差值比，-1表示失败
     */
    private double readCpuUsage() {
        // Index 0 of the arrays holds the first pass over /proc/stat and index 1 the second; the
        // first pass's sleeps space the two snapshots apart so their counters can differ.
        BufferedReader reader = null;
        // cpu 累計計數
        long[] cpuTotal = new long[2];
        long[] cpuIdle = new long[2];
        // 計算 cpu 使用率
        double usage = -1;
        // regex
        Pattern p = Pattern.compile(" [0-9]+");
        Matcher m;
        // cpu and core
        String strTmp = null;
        int cpuCount = 0;
        // Number of cpu lines seen in the first pass; the second pass stops after that many, so
        // both snapshots sum the same lines.
        int lastCpuCount = 0;

        // /proc/stat 會出現多行 cpu 訊息
        // 第一行是彙整資訊, 會累加其他行資訊
        for (int idx = 0; idx < 2 ; ++idx) {
            cpuTotal[idx] = 0;
            cpuIdle[idx] = 0;
            cpuCount = 0;
            try {
                // 讀取 /proc/stat
                reader = new BufferedReader(
                        new FileReader("/proc/stat"), 8192);

                // 讀取原始計數
                while ((strTmp = reader.readLine()) != null
                        && (idx == 0 || cpuCount < lastCpuCount)) {
                    // cpu 開頭才是有效資訊
                    if (strTmp.toLowerCase().startsWith("cpu")) {
                        // 下一行
                        ++cpuCount;

                        // regex
                        m = p.matcher(strTmp);
                        // matcher 出的第一個值為 user, 第二個為 nice, 第三個為 system, 第四個為 idle
                        int cpuColumn = 0;
                        // The pattern needs a leading space, so the digit in a name like cpu0 is
                        // not read as a counter. Every number is added to the total and the fourth
                        // one (cpuColumn 3) also to idle, for the aggregate line and each core
                        // line alike.
                        while (m.find()) {
                            try {
                                long latCpuItem = Long.parseLong(m.group(0).trim());
                                // 累計全部
                                cpuTotal[idx] += latCpuItem;

                                // 累計 idle 欄位
                                if (cpuColumn == 3) {
                                    cpuIdle[idx] += latCpuItem;
                                }
                                // 下一 item
                                ++cpuColumn;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // 第一次讀取時記錄 cpu 行數, 每讀一行等待 50ms
                    if (idx == 0) {
                        // Runs after every line of the first pass, cpu or not, so the gap between
                        // snapshots grows with the file's length.
                        lastCpuCount = cpuCount;
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (IOException e) {
                // 讀取失敗時略過本次計數
            } finally {
                // 關閉 reader
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // 計算前後差距
        if (cpuTotal[0] > 0 && cpuTotal[1] > 0
                && cpuTotal[0] != cpuTotal[1]) {
            // The busy delta is divided by the total delta, giving a fraction rather than a
            // percent: pass 0 total 1000 idle 800 and pass 1 total 1100 idle 860 give (240 - 200)
            // / 100 = 0.4. If a pass read nothing or the counters did not move, -1 is kept.
            usage = (double) (cpuTotal[1] - cpuIdle[1] - (cpuTotal[0] - cpuIdle[0]))
                    / (double) (cpuTotal[1] - cpuTotal[0]);
        }
        return usage;
    }

    /**
     * 获取系统温度.
     * 遍历 /sys/class/thermal/thermal_zone*，读取 cpu 或 tsens_tz_sensor 类型的温度
     *
     * @return 温度值，获取失败时为0
     */
    public float readTemperature() {
        BufferedReader reader = null;
        FileReader stream = null;
        float temp = 0;
        try {
            // If listing fails, listFiles returns null, files.length then throws, and the catch
            // below returns 0.
            File[] files = new File("/sys/class/thermal/").listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    if (Pattern.matches("thermal_zone[0-9]+", file.getName())) return true;
                    else return false;
                }
            });
            int n = files.length;
            String typeStr = "";
            long temperature;
            String alias;

            // The listing supplies only a count; zones are opened by index 0..n-1. A missing index
            // or an unparsable value throws into the catch, and the temperature found so far is
            // returned.
            for (int i = 0; i < n; ++i) {
                if (reader != null) {
                    reader.close();
                }
                stream = new FileReader("/sys/class/thermal/thermal_zone"+i+"/type");
                reader = new BufferedReader(stream);
                alias = reader.readLine();
                // A null type line keeps the previous zone's type string.
                if (alias!=null) {
                    typeStr = alias;
                }

                reader.close();
                stream = new FileReader("/sys/class/thermal/thermal_zone"+i+"/temp");
                reader = new BufferedReader(stream);
                String readTemp = reader.readLine();
                if (readTemp==null) continue;
                // Later matching zones overwrite earlier ones, so the last match in index order
                // wins. cpu zones report millidegrees: 45000 becomes 45.0.
                if (typeStr.contains("cpu")) {
                    temperature = Long.parseLong(readTemp);
                    if (temperature >= 0) {
                        temp = (float) ((double) temperature / 1000);
                    } else {
                        temp = 0;
                    }
                    continue;
                }
                if (typeStr.contains("tsens_tz_sensor")) {
                    temperature = Long.parseLong(readTemp);
                    if (temperature >= 0) {
                        // Values above 100 are read as tenths of a degree, so 452 becomes 45.2;
                        // values from 0 to 100 are used as they are.
                        if (temperature > 100) {
                            temp = (float) ((double) temperature / 10);
                        } else {
                            temp = temperature;
                        }
                    } else {
                        temp = 0;
                    }
                }
            }
            if (stream != null) {
                stream.close();
            }
            if (reader != null) {
                reader.close();
            }
            return temp;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return temp;
    }
}
