/*
 * Keeps one number as text in config.txt in the app folder; the other classes read it as the
 * chosen voice package id.
 */
package com.ralrazo.UI1.Alarm;

import com.common.android.util.io.file.FileIO;
import com.nd.calendar.almanac2.AppFolderUtils;

import java.io.File;

public class ConfigFile
{
  public static int getConfigInt()
  {
    // Returns 0 when the file is absent or readText yields null. Text that is not a plain integer
    // makes parseInt throw NumberFormatException.
    int i = 0;
    String path = AppFolderUtils.getAppFolder() + "/" + "config.txt";
    if (new File(path).exists())
    {
      String text = FileIO.readText(path);
      if (text != null)
        i = Integer.parseInt(text);
    }
    return i;
  }

  public static void saveConfigValue(String value)
  {
    File configFile = new File(AppFolderUtils.getAppFolder() + "/" + "config.txt");
    // Creates the file when needed and overwrites its contents with value; write failures are only
    // logged.
    if (!configFile.exists())
      FileIO.createFile(configFile);
    if (configFile.exists())
    {
      try
      {
        FileIO.writeText(configFile, value);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
