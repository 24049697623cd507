/*
 * Packs a file or directory tree into a ZIP archive and unpacks a ZIP archive into a directory,
 * using the Apache Ant zip classes. zip opens the output stream and hands it to the recursive
 * zipFile, which walks directories and copies each regular file into its own entry. unzip reads
 * the entries twice, once to count them and once to extract them, and reports whole-number
 * progress through MyPlatform. It skips any entry whose resolved path leaves the target directory.
 * Exceptions are printed and rethrown, and streams are closed in finally blocks.
 */
package com.welnoria.fire;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

public class ZipUtil {
	/**
	 * Last whole-number percentage reported by unzip. It is static, so it carries over between
	 * calls, and a value is reported only when it differs from this one.
	 */
	private static int lastper = 0;
	
	/**
	 * 压缩成ZIP
	 * 
	 * @param sourceFile 要压缩的文件或文件夹
	 * @param zipFile   压缩文件输出路径
	 */
	public static void zip(File sourceFile, File zipFile) throws Exception{

        ZipOutputStream zos = null ;    
        try {    

            OutputStream os = new FileOutputStream (zipFile);    

            zos = new ZipOutputStream (os);    
            // Starting with an empty base makes the source's own name the top folder of every
            // entry; for example, zipping directory "res" that holds img/a.png gives the entry
            // "res/img/a.png".
            zipFile(zos, sourceFile, "");

        } catch (Exception e) {    
           e.printStackTrace();
           throw e;
        }

        finally {  

            // zos is non-null only once the ZipOutputStream exists; closing it writes the
            // archive's central directory and closes the FileOutputStream it wraps.
            if (null != zos) {

               zos.flush();  
                 zos.close();  
	       }
        }
    }

		
	
	/**
	 * Only regular files get entries, so an empty directory leaves nothing in the archive.
	 */
	private static void zipFile(ZipOutputStream zos, File file, String base)

            throws IOException{

        FileInputStream fis = null;

        try {

            if (file.isDirectory()) {

                File[] files = file.listFiles();

                // The slash is added only when base is non-empty, so the root name gets no leading
                // slash.
                String newbase = base + (0 == base.length() ?  "" : "/") + file.getName();

                for (File childFile : files) {

                   zipFile(zos, childFile, newbase);

                   }

            } else { 

                String entryPath = base + ( base.length() == 0 ? "" : "/")  + file.getName();

                    zos.putNextEntry(new ZipEntry(entryPath));  

                  fis = new FileInputStream (file);  

                byte[] buf = new byte[8192];
                int countSize = 0;  
                // Copies in 8 KB chunks; the entry is closed when the next putNextEntry or the
                // final close runs.
                while ((countSize = fis.read(buf, 0, buf.length)) != -1) {  
                    zos.write(buf, 0, countSize);    

                   } 

                   } 

        }catch (Exception e) {

	     e.printStackTrace();
	     throw e;

	     }

	finally {  

             if (null != fis) {  

                fis.close();  

            } 

        }
    }

		
	
	public static void unzip(String zipFilePath, String unzipDirectory) throws Exception{ 
		InputStream in = null;
	    OutputStream out = null;
	    ZipFile zp = null;
	    try{
			File zipFile = new File(zipFilePath);
			zp = new ZipFile(zipFile);
			File unzipFile = new File(unzipDirectory);
			//当指定目录不存在时，则自动创建目录
			if(!unzipFile.exists())
			 unzipFile.mkdir();
			
			// Counting first gives the total for the progress fraction; getEntries is called again
			// below because this enumeration is used up.
			Enumeration<ZipEntry> entries = zp.getEntries();
			float total = 0; 	//总文件数目  
			float per = 0; 		//当前进度
			//计算压缩文件中包含的文件数目
			while(entries.hasMoreElements()){
				entries.nextElement();
				total++;
			}
			entries = zp.getEntries();
			while(entries.hasMoreElements()){
				per++;			
				// Progress is computed before the entry is handled, so with 4 entries it reports
				// 25, 50, 75 and 100, the last one before the final entry is written.
				if(lastper != (int)(per / total * 100)){
					lastper = (int)(per / total * 100);
					Log.i("welnoria", "___java___unpacking......." + unzipDirectory + "..." + ( per / total * 100 ) + "%" );
					MyPlatform.pfUnpackZipResPercnt(lastper);
				}
				ZipEntry entry = entries.nextElement();
				//判断为目录时，创建目录建议可直接进行处理
				String entryName = entry.getName();
				// Entry names that resolve outside unzipFile, for example through "..", are logged
				// and skipped without extracting anything.
				if (!isInsideDirectory(unzipFile, entryName)) {
					Log.e("welnoria", "skip zip entry outside target directory: " + entryName);
					continue;
				}
		        String names[] = entryName.split("\\/");
		        int length = names.length;
		        String parentPath = unzipFile.getAbsolutePath();
		        // Every path part except the last is created as a directory in order, so parents
		        // exist before children; "a/b/c.txt" makes a, then a/b, then writes c.txt. File
		        // collapses the doubled slashes built here.
		        for (int v = 0; v < length; v++) {
		            if (v < length - 1) {
		                parentPath = parentPath + "/" + names[v] + "/";
		                File path = new File(parentPath);
		                path.mkdir();
		            } else {
		                //创建文件  
		                if (entryName.endsWith("/")) {
		                    // split drops the trailing empty string, so for a directory entry
		                    // "a/b/" the last part is b, and it is created here.
		                    File file = new File(unzipFile.getAbsolutePath() + "/" + entryName);
		                    file.mkdir();
		                } else {
		                    in = zp.getInputStream(entry);
		                    out = new FileOutputStream(new File(unzipFile.getAbsolutePath() + "/" + entryName));
		                    byte[] buffer = new byte[8 * 1024];
		                    int readLen = 0;
		                    while ((readLen = in.read(buffer, 0, buffer.length)) != -1) {
		                        out.write(buffer, 0, readLen);
		                    }
		                    in.close();
		                    out.flush();
		                    out.close();
		                    in = null;
		                    out = null;
		                }
		            }
		        }
			}
	    }catch (Exception ex) {   
          ex.printStackTrace();   
          throw ex;
       }finally {
    	   if (in != null)
    	        in.close();
    	    if (out != null) {
    	        out.flush();
    	        out.close();
    	    }
    	    if (zp != null)
    	        zp.close();
       }
	}

	/**
	 * Compares canonical paths, which resolves ".." and symbolic links; adding the separator stops
	 * a sibling such as "/data/out2" from matching the base "/data/out".
	 */
	private static boolean isInsideDirectory(File dir, String name) throws IOException {
		String base = dir.getCanonicalPath();
		String target = new File(dir, name).getCanonicalPath();
		return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}
}
