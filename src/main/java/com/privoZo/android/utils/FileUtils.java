/*
 * Static helpers for app assets: copying an asset to a file, copying streams in 1 KB chunks,
 * decoding an asset into a Bitmap, and reading an asset text file as a list of lines. Failures are
 * printed and turned into false, null or a partial list instead of being thrown. copyFile is the
 * exception and passes IOException up.
 */
package com.privoZo.android.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

public class FileUtils {

	/**
	 * Throwing here also blocks instantiation through reflection.
	 */
	private FileUtils() {
		/* cannot be instantiated */
		throw new AssertionError();
	}

	public static boolean copyAsset(AssetManager assetManager, String fromAssetPath, String toPath) {
        try (InputStream in = assetManager.open(fromAssetPath)) {
            File outFile = new File(toPath);
            // createNewFile returns false for an existing file, which FileOutputStream then
            // truncates and overwrites. The parent directory must already exist.
            outFile.createNewFile();
            try (OutputStream out = new FileOutputStream(outFile)) {
                copyFile(in, out);
                out.flush();
            }
            return true;
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
	}

    public static void copyFile(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		int n;
		while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
        }
	}

	public static Bitmap readBitmapFromFile(AssetManager assetManager, String path){
        InputStream input = null;
        try {
            input = assetManager.open(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            return BitmapFactory.decodeStream(input);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static ArrayList<String> ReadListFromFile(AssetManager assetManager, String path){
        ArrayList<String> results = new ArrayList<>();
        try (InputStream inputStream = assetManager.open(path);
             BufferedReader br = new BufferedReader(new InputStreamReader(inputStream))) {
            String line ;
            while ((line = br.readLine()) != null){
                results.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return results;
    }
}
