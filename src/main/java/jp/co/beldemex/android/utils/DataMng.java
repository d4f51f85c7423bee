/*
 * Saves a byte array to app-private files and reads it back. It can keep a second copy under the
 * same name plus .bak, and it can append a CRC32 to each copy. writeData writes the master and
 * then the backup. readData falls back to the backup only when the master cannot be opened or
 * fails its check. existData is true only when one copy reads back intact.
 */
package jp.co.beldemex.android.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.zip.CRC32;

public class DataMng {
	public static final String TAG = "DataMng";

	private static final String BACKUP_SUFFIX = ".bak";
	private static final int CRC_SIZE = 4;

	private Context mContext;
	private String mFileName;
	private boolean mUseBackup;	// マスターの横にバックアップを持つ
	private boolean mUseCrc;	// 各コピーの末尾にCRC32を付けて確認する

	public DataMng(Context context, String fileName, boolean useBackup, boolean useCrc) {
		mContext = context;
		mFileName = fileName;
		mUseBackup = useBackup;
		mUseCrc = useCrc;
	}

	// 確認の取れるデータがあるか
	public boolean existData() {
		return readData() != null;
	}

	// マスター(とバックアップ)を書き込む
	public boolean writeData(byte[] data) {
		boolean result = writeFile(mFileName, data);
		if(mUseBackup) {
			// The backup is written even when the master write failed, because writeFile sits on
			// the left of &&. One failed copy makes the whole call return false.
			result = writeFile(mFileName + BACKUP_SUFFIX, data) && result;
		}
		return result;
	}

	// マスターが壊れていればバックアップを読む。どちらも無ければnull
	public byte[] readData() {
		byte[] data = readFile(mFileName);
		if(data == null && mUseBackup) {
			data = readFile(mFileName + BACKUP_SUFFIX);
		}
		return data;
	}

	private boolean writeFile(String name, byte[] data) {
		try {
			OutputStream out = mContext.openFileOutput(name, Context.MODE_PRIVATE);
			try {
				out.write(data);
				if(mUseCrc) {
					// The checksum is stored as four big-endian bytes, ByteBuffer's default order.
					// For five data bytes the file becomes nine bytes long.
					out.write(ByteBuffer.allocate(CRC_SIZE).putInt(crc(data)).array());
				}
			} finally {
				out.close();
			}
			return true;
		} catch(IOException e) {
			Log.e(TAG, "write " + name + ": " + e.toString());
			return false;
		}
	}

	private byte[] readFile(String name) {
		byte[] all;
		try {
			InputStream in = mContext.openFileInput(name);
			try {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				byte[] chunk = new byte[4096];
				int n;
				while((n = in.read(chunk)) != -1) {
					buf.write(chunk, 0, n);
				}
				all = buf.toByteArray();
			} finally {
				in.close();
			}
		} catch(IOException e) {
			return null;
		}
		if(!mUseCrc) {
			return all;
		}
		// A file shorter than the four checksum bytes, such as an empty file, cannot be checked
		// and counts as missing.
		if(all.length < CRC_SIZE) {
			return null;
		}
		byte[] data = Arrays.copyOf(all, all.length - CRC_SIZE);
		// The last four bytes are read back big-endian, matching writeFile. Anything that does not
		// match the CRC of the leading bytes yields null, so readData moves on to the backup.
		if(ByteBuffer.wrap(all, data.length, CRC_SIZE).getInt() != crc(data)) {
			Log.w(TAG, name + ": CRC mismatch");
			return null;
		}
		return data;
	}

	private static int crc(byte[] data) {
		CRC32 crc32 = new CRC32();
		crc32.update(data);
		// CRC32 returns an unsigned 32-bit value in a long. The cast keeps its low 32 bits, which
		// are all that putInt writes and getInt compares.
		return (int)crc32.getValue();
	}
}
