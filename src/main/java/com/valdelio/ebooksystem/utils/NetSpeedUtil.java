/*
 * Measures how quickly each video host answers and uses the results to order video URLs.
 * testConnSpeed fetches test URLs grouped by host, clears earlier results, times a one-byte range
 * request per URL on the io scheduler, averages the successful timings per host and stores host to
 * milliseconds in the "NET_SPEED_CONN_MAP" preferences, then reports every stored pair through
 * LogService. sortUrlsByConnSpeed reads the same store, so it orders by whatever the latest run
 * has saved.
 */
package com.valdelio.ebooksystem.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.model.netSpeed.VideoTestUrls;
import com.valdelio.ebooksystem.service.LogService;
import com.valdelio.ebooksystem.service.ZaxueService;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.observables.MathObservable;
import rx.schedulers.Schedulers;

/**
 * 网络测速
 *    调用testConnSpeed开始测试, 服务器返回视频和测试视频的列表, 测试并保存
 *    调用sortUrlsByConnSpeed对外链视频地址按已有数据排序
 */
public class NetSpeedUtil {
    private static String PREFERENCES_NAME = "NET_SPEED_CONN_MAP";
    private static SharedPreferences preferences;
    /**
     * The preferences handle is created lazily from the application instance and reused for every
     * read and write here.
     */
    private static SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = App.getInstance().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        }

        return preferences;
    }

    /**
     * rx实现的测速, 保存到keyvalue数据库
     */
    public static void testConnSpeed() {
        ZaxueService.getVideoTestUrls()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<VideoTestUrls, Boolean>() {
                    @Override
                    public Boolean call(VideoTestUrls videoTestUrls) {
                        return videoTestUrls != null;
                    }
                })
                .subscribe(new Action1<VideoTestUrls>() {
                    @Override
                    public void call(VideoTestUrls videoTestUrls) {
                        // Clearing before the batch drops hosts that are no longer in the test
                        // list, so the store holds only this run's results.
                        getPreferences().edit().clear().apply();
                        calcConnCostBatch(videoTestUrls);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    private static void calcConnCostBatch(VideoTestUrls videoTestUrls) {
        HashMap<String, Set<String>> groupedUrls = videoTestUrls.getGropedUrls();
        Observable.from(groupedUrls.entrySet())
                .flatMap(new Func1<Map.Entry<String, Set<String>>, Observable<Map.Entry<String, Long>>>() {
                    @Override
                    public Observable<Map.Entry<String, Long>> call(final Map.Entry<String, Set<String>> hostUrl) {
                        // The host is zipped with its average so the saved key is the host rather
                        // than a URL; a host with no average emits nothing and so gets no entry.
                        return Observable.zip(Observable.just(hostUrl.getKey()), calcConnCostAverage(hostUrl), new Func2<String, Long, Map.Entry<String, Long>>() {
                            @Override
                            public Map.Entry<String, Long> call(String host, Long averageCost) {
                                return new AbstractMap.SimpleEntry<String, Long>(host, averageCost);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        // Runs after every host result has been emitted to the saver, so the
                        // report reads this run's full set.
                        sendConnCostMsg();
                    }
                })
                .subscribe(new Action1<Map.Entry<String, Long>>() {
                    @Override
                    public void call(Map.Entry<String, Long> hostCost) {
                        saveConnCost(hostCost.getKey(), hostCost.getValue());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Failed probes return 0 and are dropped before averaging. A host whose probes all fail
     * produces no average (averaging nothing is an error, turned into an empty result here) and
     * so gets no stored entry, while the other hosts are still measured.
     */
    private static Observable<Long> calcConnCostAverage(Map.Entry<String, Set<String>> hostUrls) {
        return MathObservable.averageLong(Observable.from(hostUrls.getValue())
                .map(new Func1<String, Long>() {
                    @Override
                    public Long call(String url) {
                        return calcConnCost(url);
                    }
                })
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long timeCost) {
                        return timeCost > 0L;
                    }
                })).onErrorResumeNext(Observable.<Long>empty());
    }

    private static long calcConnCost(String videoUrl) {
        long timeStart = (new Date()).getTime();
        long timeEnd = timeStart;
        try {
            // openConnection does not contact the server; the request goes out at getResponseCode,
            // which is why the clock restarts just before that call.
            HttpURLConnection conn = (HttpURLConnection) (new URL(videoUrl)).openConnection();
            conn.setRequestProperty("User-Agent", "android.zaxue.zaxue_android");
            // Asking for only the first byte keeps the probe small; hosts that honour it answer
            // 206, others 200.
            conn.setRequestProperty("Range", "bytes=0-0");
            conn.setIfModifiedSince(1L);
            timeStart = (new Date()).getTime();
            // On any other code or an IOException, timeEnd stays at the first timestamp, so the
            // result is zero or negative; e.g. 3 ms of setup before the restart gives -3, which
            // the average filter drops.
            if (conn.getResponseCode() == 206 || conn.getResponseCode() == 200) {
                timeEnd = (new Date()).getTime();
            }
            conn.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return timeEnd - timeStart;
    }

    private static void saveConnCost(String host, Long timeCost) {
        getPreferences().edit().putLong(host, timeCost).apply();
    }

    private static void sendConnCostMsg() {
        String msg = "";
        for (Map.Entry<String, ?> hostCost : getPreferences().getAll().entrySet()) {
            // Pairs are joined as host~cost with ~ between pairs, e.g. two hosts at 120 and 80 ms
            // give "hostA~120~hostB~80"; order follows the map's iteration.
            msg += (msg.isEmpty() ? "" : "~") + hostCost.getKey() + "~" + hostCost.getValue();
        }
        LogService.connSpeed(msg);
    }

    /**
     * Sorts the given list in place, fastest host first, and returns the same list. Hosts with no
     * stored cost get Integer.MAX_VALUE, so they follow every measured host; Collections.sort is
     * stable, so equal costs keep their input order.
     */
    public static List<String> sortUrlsByConnSpeed(List<String> urls) {
        Map<String, Long> connCostMap = new HashMap<String, Long>();
        try {
            connCostMap = (Map<String, Long>) getPreferences().getAll();
        } catch (Exception e) {
            // nop
        }

        final Map<String, Long> finalConnCostMap = connCostMap;
        Collections.sort(urls, new Comparator<String>() {
            @Override
            public int compare(String lUrl, String rUrl) {
                // If parsing throws, the placeholder "host" is used, which has no stored cost
                // unless a host by that name was measured.
                String lHost = "host";
                try {
                    lHost = Uri.parse(lUrl).getHost();
                } catch (Exception e) {
                    // nop
                }
                String rHost = "host";
                try {
                    rHost = Uri.parse(rUrl).getHost();
                } catch (Exception e) {
                    // nop
                }
                Long lCost = Integer.MAX_VALUE + 0L, rCost = Integer.MAX_VALUE + 0L;
                if (finalConnCostMap.containsKey(lHost)) {
                    lCost = finalConnCostMap.get(lHost);
                }

                if (finalConnCostMap.containsKey(rHost)) {
                    rCost = finalConnCostMap.get(rHost);
                }
                // The cost difference decides order: left 120 ms and right 80 ms give 40, so the
                // right URL comes first.
                return (int) (lCost - rCost);
            }
        });
        return urls;
    }
}
