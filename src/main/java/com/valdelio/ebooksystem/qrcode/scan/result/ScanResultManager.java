/*
 * Looks up the items mapped to a query id within one book's data. It reads them from the
 * tab-separated "QR_map" file in that book's data directory and keeps them in memory.
 * getScanResultItems checks the in-memory map first and calls loadMapForData only when the data id
 * or query id has no non-empty list. It then looks again in the refreshed map. Only one instance
 * exists, built from the application context, so every caller shares the same map.
 */
package com.valdelio.ebooksystem.qrcode.scan.result;

import android.content.Context;
import android.util.Log;

import com.valdelio.ebooksystem.common.Def;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ScanResultManager
{
    private static final String TAG = ScanResultManager.class.getSimpleName();

    private static ScanResultManager instance = null;
    private Context context = null;



    /**
     * Cache keyed by data id, then by query id, holding the items read from that data's map file;
     * it is created on the first load.
     */
    private Map<String,Map<String,List<ScanResultItem>>> dataQueryMap = null;




    private ScanResultManager(Context context)
    {
        this.context = context;
    }

    /**
     * Synchronized so that two threads calling it together don't build two instances; the
     * application context is kept, not the caller's context.
     */
    public synchronized static ScanResultManager getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new ScanResultManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns null, not an empty list, when the path is empty, the load fails, or no non-empty
     * list exists for the pair. A query id that the file lacks triggers a full reload of the file
     * on every call.
     */
    public ArrayList<ScanResultItem> getScanResultItems(String dataId, String queryId)
    {
        ArrayList<ScanResultItem> result = new ArrayList<ScanResultItem>();
        String dataPath = getDataPath(context, dataId);
        if(dataPath == null || dataPath.equals(""))
        {
            Log.w(TAG, "[getScanResultItems()] failed to decide file path for data id: " + dataId);
            return null;
        }

        boolean shouldLoadIndex = false;
        if(dataQueryMap == null)
        {
            shouldLoadIndex = true;
        }
        else
        {
            if(! dataQueryMap.containsKey(dataId))
            {
                shouldLoadIndex = true;
            }
            else
            {
                Map<String, List<ScanResultItem>> queryMap = dataQueryMap.get(dataId);
                if(queryMap == null)
                    shouldLoadIndex = true;
                else
                {
                    if(! queryMap.containsKey(queryId))
                        shouldLoadIndex = true;
                    else
                    {
                        List<ScanResultItem> items = queryMap.get(queryId);
                        if(items == null || items.size() <= 0)
                            shouldLoadIndex = true;
                    }
                }
            }
        }

        if(shouldLoadIndex)
        {
            String fullIndexFilepath = dataPath + File.separator + "QR_map";
            boolean ret = loadMapForData(context, fullIndexFilepath, dataId);
            if(!ret)
            {
                Log.e(TAG, "[getScanResultItems()] failed since fail to load map from file: " + fullIndexFilepath);
                return null;
            }
        }

        if(dataQueryMap == null)
        {
            Log.w(TAG, "[getScanResultItems()] failed since no map");
            return null;
        }

        if(! dataQueryMap.containsKey(dataId))
        {
            Log.w(TAG, "[getScanResultItems()] failed since found no map for data id: " + dataId);
            return null;
        }

        Map<String, List<ScanResultItem>> queryMap = dataQueryMap.get(dataId);
        if(queryMap == null)
        {
            Log.w(TAG, "[getScanResultItems()] failed since list is invalid for data id: " + dataId);
            return null;
        }

        if(! queryMap.containsKey(queryId))
        {
            Log.w(TAG, "[getScanResultItems()] failed since found no query map for query id: " + queryId);
            return null;
        }

        List<ScanResultItem> items = queryMap.get(queryId);
        if(items == null || items.size() <= 0)
        {
            Log.w(TAG, "[getScanResultItems()] failed since item list is invalid for query id: " + queryId);
            return null;
        }

        // contains compares by equals, which ScanResultItem doesn't override, so only the same
        // object is skipped; two rows with identical text both appear.
        for(ScanResultItem item : items)
            if(item != null && !result.contains(item))
                result.add(item);

        return result;
    }

    /**
     * The book's data directory under the app's files dir, <filesDir>/knowledge_data/data/<dataID>,
     * which holds its QR_map.
     */
    public String getDataPath(Context context, String dataID)
    {
        return context.getFilesDir() + File.separator + Def.KnowledgeData.knowledgeDataRootDirname
                + File.separator + Def.KnowledgeData.knowledgeDataDir + File.separator + dataID;
    }

    /**
     * Every row is filed under the dataId argument, not the book id read from the row. Returns
     * true once reading completes.
     */
    private boolean loadMapForData(Context context, String queryMapFilepath, String dataId)
    {
        if(dataQueryMap == null)
        {
            dataQueryMap = new HashMap<String,Map<String,List<ScanResultItem>>>();
        }

        // A reload starts the data's query map afresh, so rows read again are not appended twice.
        dataQueryMap.put(dataId, new HashMap<String, List<ScanResultItem>>());


        BufferedInputStream bis = null;
        InputStreamReader inputReader = null;
        BufferedReader reader = null;
        try
        {
            final String assetsPathPrefix = "file:///android_asset/";
            boolean isAsset = false;
            // Paths with the asset URL prefix are read from the APK's assets, with the prefix
            // removed; any other path is read as a plain file.
            if(queryMapFilepath.startsWith(assetsPathPrefix))
            {
                isAsset = true;
                queryMapFilepath = queryMapFilepath.replaceFirst(assetsPathPrefix, "");
            }

            if(isAsset)
            {
                inputReader = new InputStreamReader(context.getResources().getAssets().open(queryMapFilepath));
                reader = new BufferedReader(inputReader);
            }
            else {
                bis = new BufferedInputStream(new FileInputStream(queryMapFilepath));
                // The file branch decodes as UTF-8 through a 1 MiB buffer, while the asset branch
                // uses the platform's default charset.
                reader = new BufferedReader(new InputStreamReader(bis, "utf-8"), 1024 * 1024);
            }


            int lineIndex = 0;
            while(reader.ready())
            {
                String line = reader.readLine();
                if(line == null)
                    break;

                lineIndex++;

                // String.split drops trailing empty strings, so a row whose last column is empty
                // yields fewer than 5 parts and is skipped with a warning.
                String[] lineArray = line.split("\t");
                if(lineArray.length < 5)
                {
                    Log.w(TAG, "解析map文件第 " + (lineIndex-1) + " 行出错： " + line + ", 忽略");
                    continue;
                }

                ScanResultItem item = new ScanResultItem();

                String bookId = null;
                String queryId = null;
                String pageID = null;
                String pageArgs = null;
                String desc = null;

                try
                {
                    bookId = lineArray[0];
                    queryId = lineArray[1];
                    pageID = lineArray[2];
                    // Column 3 is the description and column 4 the page arguments, the reverse of
                    // the field order; "b1\tq7\tp2\tIntro\tx=1" gives pageId p2, desc Intro,
                    // pageArgs x=1.
                    desc = lineArray[3];
                    pageArgs = lineArray[4];

                    // Rows without a book id or query id are dropped, since the query id is the
                    // key they would be stored under.
                    if(bookId == null || bookId.equals("") || queryId == null || queryId.equals(""))
                        continue;

                    item.dataId = bookId;
                    item.queryId = queryId;
                    item.pageId = pageID;

                    item.pageArgs = pageArgs;

                    item.desc = desc;
                } catch(Exception e)
                {
                    Log.w(TAG, e.getMessage());
                    continue;
                }
                Map<String, List<ScanResultItem>> queryMap = dataQueryMap.get(dataId);
                if(queryMap == null)
                    queryMap = new HashMap<String, List<ScanResultItem>>();

                // Rows that share a query id are added to one LinkedList in file order, and that
                // order is the order of the list that is returned.
                if(!queryMap.containsKey(queryId))
                    queryMap.put(queryId, new LinkedList<ScanResultItem>());

                List<ScanResultItem> indexItems = queryMap.get(queryId);
                if(indexItems == null)
                {
                    indexItems = new LinkedList<ScanResultItem>();
                    queryMap.put(queryId, indexItems);
                }

                indexItems.add(item);
            }

            return true;
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            // The reader, the stream reader and the buffered stream are closed together, and
            // errors raised while closing are ignored.
            try
            {
                if (inputReader != null)
                    inputReader.close();
                if(reader != null)
                    reader.close();
                if (bis != null)
                    bis.close();
            } catch (Exception e1)
            {
            }
        }

        return true;
    }
}
