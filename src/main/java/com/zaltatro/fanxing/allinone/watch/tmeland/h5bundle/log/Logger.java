/*
 * Sends every log call from the bundle code to one Printer held in a static field, which by
 * default writes to android.util.Log at the matching debug, info or error level.
 */
package com.zaltatro.fanxing.allinone.watch.tmeland.h5bundle.log;

import android.util.Log;

public class Logger {
   public static interface Printer {
      void debug(String tag, String msg);

      void info(String tag, String msg);

      void error(String tag, String msg);
   }

   public static final Printer defaultPrinter = new Printer() {
      @Override
      public void debug(String tag, String msg) {
         Log.d(tag, msg);
      }

      @Override
      public void info(String tag, String msg) {
         Log.i(tag, msg);
      }

      @Override
      public void error(String tag, String msg) {
         Log.e(tag, msg);
      }
   };
   /**
    * Volatile so a Printer stored on one thread is seen by logging calls on others.
    */
   private static volatile Printer printer = defaultPrinter;

   public static void debug(String tag, String msg) {
      getPrinter().debug(tag, msg);
   }

   public static void info(String tag, String msg) {
      getPrinter().info(tag, msg);
   }

   public static void error(String tag, String msg) {
      getPrinter().error(tag, msg);
   }

   public static Printer getPrinter() {
      Printer current = printer;
      // Reads the field once so the null test and the returned value use the same Printer; null
      // falls back to defaultPrinter.
      return (current == null ? defaultPrinter : current);
   }
}
