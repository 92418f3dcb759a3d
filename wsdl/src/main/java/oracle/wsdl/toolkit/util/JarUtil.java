package oracle.wsdl.toolkit.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

public class JarUtil
{
	public JarUtil()
	{
	}

	/**
	 * Entries are named relative to rootDirectory, which itself gets no entry, with filePrefix as
	 * a leading path when it is non-empty. rootDirectory must be a directory. Only files ending in
	 * one of the suffixes are added, and a null or empty vector adds every file. The
	 * stream is finished, not closed, so the caller closes sOutput.
	 */
	public static void
	createJar(
		OutputStream			sOutput,
		File					rootDirectory,
		Vector					suffixes,
		String					filePrefix) throws IOException
	{
		JarOutputStream jarOutputStream =
			new JarOutputStream (sOutput, new Manifest());

		File children[] = rootDirectory.listFiles();
		// A single buffer is shared by the whole recursion.
		byte buffer[] = new byte[2048];

		// Write out all relative filenames from the root jar file
		for (int index=0; index < children.length; index++)
		{
			addFileEntry(jarOutputStream, children[index], filePrefix,
				buffer, suffixes);
		}

		// close up the jar file
		jarOutputStream.finish();
	}

	/****
	 *
	 *  Add all of the files in the given vector, to be
	 *  jar'ed.
	 */

	public static void
	createJar(
		OutputStream			sOutput,
		Vector					fileNames) throws IOException
	{
		// Entries use only the file name with no directories, so two files with the same name give
		// duplicate entries, which the stream rejects with a ZipException.
		JarOutputStream jarOutputStream =
			new JarOutputStream (sOutput, new Manifest());

		byte buffer[] = new byte[2048];

		for (int i=0; i<fileNames.size(); i++)
			{
			File    fileObj = (File) fileNames.elementAt(i);

			if (fileObj.isDirectory())
				{
				// directories are skipped, not recursed
				}
			else
				{
				addFileEntry(jarOutputStream, fileObj, null,
					buffer, null);
				}
			}

		// close up the jar file
		jarOutputStream.finish();
		}

	// ---------------------------------------------------------------------
	/****
	 *
	 *  Determines if the specified file has a name that has any
    *  of the suffixes in the given vector.
	 */
	private static boolean
	fileNameEndsWithOneOf(
		File  file,
		Vector suffixes)
		{
		// No suffixes means no filtering: every file matches.
		if (suffixes == null || suffixes.isEmpty())
			{
			return true;
			}
		else
			{
			String  fileName = file.getName();

			for (int i=0; i < suffixes.size(); i++)
				{
				if (fileName.endsWith((String) suffixes.elementAt(i)))
					{
					return true;
					}
				}

			return false;
			}
		}

	/****
	 *
	 *  Recurse through the files and directories, writing out all of the
	 *  file content to the JarOutputStream
	 *  @param os The JarOutputStream to write to (recursively)
	 *  @param file the File object to begin writing from (could be a directory or file)
	 */
	private static void
	addFileEntry(
		JarOutputStream os,
	    File file,
	    String parent,
		byte buffer[],
		Vector suffixes) throws IOException
	{

		// If it's the current or parent directory, then skip it
		if (file.isDirectory() && (file.getName().equals(".") ||
      		file.getName().equals("..")))
			return;

		// If suffixes were given, skip files that match none of them
 		if (file.isFile())
     		{
     		if (!fileNameEndsWithOneOf(file, suffixes))
         	return;
     		}

		String fileEntryName = file.getName();

		if (parent != null && !parent.equals(""))
			fileEntryName = parent +"/"+ fileEntryName;

	    // Add the sub-file/directory identifier to the
	    // jar file.
	    JarEntry jarAdd;
	    // The trailing slash marks a directory entry, which carries no data.
	    if (file.isDirectory())
	      jarAdd = new JarEntry(fileEntryName +"/");
	    else
	      jarAdd = new JarEntry(fileEntryName);
	    os.putNextEntry(jarAdd);

	    // This is a file, let's write it
	    if (file.isFile())
			{
			// Open up an input stream for this file.
	      	FileInputStream in = new FileInputStream(file);

			try
				{
				// Transfer bytes from the file to the ZIP file
				for (int b; (b = in.read(buffer)) != -1; )
					os.write(buffer, 0, b);
				}
			finally
				{
				in.close();
				}
	    }
	    else
			{
	      File fileList[] = file.listFiles();

	      // Write out all of the special directory child files, with
	      // the appropriate path name.
	      for (int index = 0; index < fileList.length; index++)
				{
		 		addFileEntry(os, fileList[index], fileEntryName, buffer,
					suffixes);
		 		}

	    	// Remember to close the file's JarEntry
			}
	   // For a non-empty directory, the first child's putNextEntry has already closed this entry,
	   // and closeEntry does nothing when no entry is open.
	   os.closeEntry();
	  }

	  // Driver code to test
	  public static void main(String args[]) throws IOException
	  {
	    // args[0] is the jar to write and args[1] the root directory, with no suffix filter and no
	    // prefix.
	    FileOutputStream sOutput = new FileOutputStream(args[0]);
	    try {
	      JarUtil.createJar(sOutput, new File(args[1]),  null, null);
	    } finally {
	      sOutput.close();
	    }
	 }
}
