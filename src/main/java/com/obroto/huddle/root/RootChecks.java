/*
 * Runs a set of root indicators: installed packages, files in listed directories, mount flags, a
 * process listing, build tags, executing a command and a native check. Package names, paths and
 * command strings come from tn lookups by index. isRootedStrict and isRootedBasic OR the
 * indicators with short-circuiting, so a later check runs only when every earlier one returned
 * false. The strict variant adds one extra file lookup for s(0).
 */
package com.obroto.huddle.root;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class RootChecks {
    private final Context context;
    private boolean debugLogs = true;
    private tn nativeStrings;

    public RootChecks(Context context) {
        this.nativeStrings = new tn();
        this.context = context;
    }

    /**
     * Returns true if any listed package is installed; a NameNotFoundException from getPackageInfo
     * marks a miss, and the loop keeps going after a hit. An empty list gives false.
     */
    private boolean hasAnyPackage(List<String> packages) {
        boolean result = false;
        PackageManager pm = this.context.getPackageManager();
        for (String packageName : packages) {
            try {
                pm.getPackageInfo(packageName, 0);
                result = true;
            } catch (PackageManager.NameNotFoundException exeption) {
                //if we are here the package was not found
            }
        }
        return result;
    }

    /**
     * Looks for file_name inside each directory from f(3) and returns true if it exists in at
     * least one.
     */
    public boolean hasFileInPaths(String file_name) {
        boolean result = false;
        String[] paths = nativeStrings.f(3);
        for (String pathName : paths) {
            File fileLocation = new File(pathName, file_name);
            if (fileLocation.exists())
                result = true;
        }
        return result;
    }

    public boolean hasSuspiciousMounts() {
        boolean result = false;
        // Two mount substrings to look for, each mapped to the flag character expected between s1
        // and s2 in the same entry.
        String m1 = nativeStrings.s(8), m2 = nativeStrings.s(9);

        HashMap<String, String> mounts_to_check = new HashMap<>();
        mounts_to_check.put(m1, "1");
        mounts_to_check.put(m2, "0");

        String[] mounts = null;
        Process p = null;
        Scanner sc = null;
        try {
            // Runs the command from s(4), reads its output up to the s(6) delimiter as one token,
            // then splits that token into entries on s(7).
            p = Runtime.getRuntime().exec(nativeStrings.s(4));
            InputStream in = p.getInputStream();
            if (in != null) {
                sc = new Scanner(in);
                mounts = sc.useDelimiter(nativeStrings.s(6)).next().split(nativeStrings.s(7));
            }
        } catch (IOException | NoSuchElementException e) {
// An IO failure or empty output leaves mounts null, which reports no suspicious mount.
e.printStackTrace();
} finally {
if (sc != null) sc.close();
if (p != null) p.destroy();
}
if (mounts ==null)
        {
        return false;
        }
        String s1 =nativeStrings.s(12),s2=nativeStrings.s(13);

        for(String mount :mounts)
        {
        for(String spath:mounts_to_check.keySet()){
        // An entry matches when it contains the key and also that key's flag wrapped in s1 and s2;
        // for example, key m1 requires s1+"1"+s2.
        if(mount.contains(spath) && mount.contains(s1+mounts_to_check.get(spath)+s2))
        result=true;
        }
        }
        return result;
        }
public boolean hasRootProcess(){
        String[] outs = null;
        Process s = null;
        Scanner sc = null;
        try {
        String pu=nativeStrings.s(5);
        String dl=nativeStrings.s(6);
        String dl1=nativeStrings.s(7);
        // Uses the same read-and-split pattern as hasSuspiciousMounts, but with the command from
        // s(5).
        s = Runtime.getRuntime().exec(pu);
        InputStream in = s.getInputStream();
        if(in!=null){
        sc = new Scanner(in);
        outs = sc.useDelimiter(dl).next().split(dl1);
        }
        }catch(IOException| NoSuchElementException e) {
e.printStackTrace();
} finally {
if (sc != null) sc.close();
if (s != null) s.destroy();
}
if (outs==null)
        return false;
        String init=nativeStrings.s(10),ck=nativeStrings.s(11);
        boolean result =false;
        for (String out:outs)
        {
        // Each entry is split on s(10); with at least four fields, field 1 is compared against
        // each value of f(4), and on a match field 3 is split on s(15) to look for ck.
        String [] splts=out.split(init);
        if (splts.length>=4){
        String privileges=splts[1];
        String packageName=splts[3];
    String[] val=nativeStrings.f(4);
    for (String ns:val){
    if (privileges.equalsIgnoreCase(ns))
    {
    String[]privs=packageName.split(nativeStrings.s(15));
    for (String priv:privs){
        if (priv.equalsIgnoreCase(ck))
        {
            result=true;
            break;
              }
                   }
                      }
                    }
            }
       }
    return result;
}
public boolean hasNativeRootCheck()
    {
    boolean ret=false;
    // Returns false without touching rn when its library failed to load; otherwise each path is
    // built by appending s(1) to a directory from f(3).
    if (!rn.libLoaded) return false;
    rn checker = new rn();
    String baseFile = nativeStrings.s(1);

    String[] paths=new String[nativeStrings.f(3).length];
    for (int i = 0; i < paths.length; i++) {
    paths[i] = nativeStrings.f(3)[i]+baseFile;
    }
    try {
    checker.setLogDebugMessages(debugLogs);
    // Any positive count from the native check counts as rooted, and an UnsatisfiedLinkError
    // counts as not rooted.
    int opResults = checker.checkForRoot(paths);
    if (opResults > 0) ret = true;
    } catch (UnsatisfiedLinkError e) {
    }
    return ret;
}
public boolean hasSuBinary()
    {
    Process process=null;
    boolean ret=false;
try
    {
    List<String> params = new ArrayList<>();
    params.add(nativeStrings.s(14));
    params.add(nativeStrings.s(1));
    String[]su_params=new String[params.size()];
    for (int i = 0; i <su_params.length ; i++) {
    su_params[i]=params.get(i);
    }
    // Runs s(14) with the argument s(1); the result is true only if the process prints at least
    // one line. Any throwable, including failure to start it, gives false.
    process = Runtime.getRuntime().exec(su_params);
    BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
    if (in.readLine() != null) ret=true;
    }
    catch (Throwable t)
    {
    // any failure counts as no su binary
    }
    finally
    {
    if (process != null) process.destroy();
    }
    return ret;
}

    public boolean hasRootAppPackages() {
        List<String> appPackages = new ArrayList<>();
        appPackages.addAll(Arrays.asList(nativeStrings.f(1)));

        return hasAnyPackage(appPackages);
    }

    public boolean hasSuperUserPackages() {
        List<String> appPackages = new ArrayList<>();
        appPackages.addAll(Arrays.asList(nativeStrings.f(0)));

        return hasAnyPackage(appPackages);
    }

    public boolean hasTestKeys() {
        String buildTags = Build.TAGS;
        // A null Build.TAGS is treated as no match.
        return buildTags != null && buildTags.contains(nativeStrings.s(2));
    }

    public boolean isRootedStrict() {
        String su = nativeStrings.s(1),
                magisk = nativeStrings.s(0);
        return hasSuperUserPackages()
                || hasRootAppPackages()
                || hasFileInPaths(su)
                || hasFileInPaths(magisk)
                || hasSuspiciousMounts()
                || hasRootProcess()
                || hasTestKeys()
                || hasSuBinary()
                || hasNativeRootCheck()
                || hasFileInPaths(nativeStrings.s(3));
    }

    public boolean isRootedBasic() {
        String su = nativeStrings.s(1);
        return hasSuperUserPackages()
                || hasRootAppPackages()
                || hasFileInPaths(su)
                || hasSuspiciousMounts()
                || hasRootProcess()
                || hasTestKeys()
                || hasSuBinary()
                || hasNativeRootCheck()
                || hasFileInPaths(nativeStrings.s(3));
    }
}
