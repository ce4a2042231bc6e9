/*
 * Builds short random ids by packing a random UUID's 128 bits into a 17-byte buffer, moving the
 * first byte to the spare last slot, stamping a marker into the first byte and Base64-encoding the
 * result.
 */
package app.identity;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 以隨機 UUID 產生 22 字元的 URL-safe Base64 識別碼。
 */
public final class UuidGenerator {

    public static final byte VERSION_MASK = Byte.parseByte("00001111", 2);

    public static final byte VERSION_MARK = Byte.parseByte("01110000", 2);

    public static String newId() {
        UUID uuid = UUID.randomUUID();
        ByteBuffer buffer = ByteBuffer.wrap(new byte[17]);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        byte[] bytes = buffer.array();
        // 原首位元組搬到最後，首位元組的高四位改為固定標記。
        bytes[16] = bytes[0];
        // The mask keeps the low four bits of the original first byte, and the mark supplies the
        // top four.
        bytes[0] = (byte) ((bytes[16] & VERSION_MASK) | VERSION_MARK);
        return new String(Base64.encode(bytes, 11), Charset.defaultCharset())
                .substring(0, 22);
    }
}
