// Stand-in for the ro.polak android-http-server library (not served on any registry): a small
// working HTTP/1.1 server written from this app's callers.
package ro.polak.http.session.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import ro.polak.http.servlet.impl.HttpSessionImpl;

/**
 * Sessions kept in memory and written to "<dir>/session_<id>" (serializable attributes only), so
 * they are found again by a later server in the same process or after the in-memory copy is gone.
 */
public class FileSessionStorage implements SessionStorage {
    private static final Logger LOGGER = Logger.getLogger(FileSessionStorage.class.getName());
    private static final Pattern ID = Pattern.compile("^[a-zA-Z0-9]{16,64}$");
    private static final String PREFIX = "session_";

    private final String directory;
    private final Map<String, HttpSessionImpl> sessions = new ConcurrentHashMap<>();

    public FileSessionStorage(String directory) {
        this.directory = directory;
    }

    @Override
    public HttpSessionImpl getSession(String id) throws IOException {
        if (id == null || !ID.matcher(id).matches()) {
            return null;
        }
        HttpSessionImpl session = sessions.get(id);
        if (session == null) {
            session = readFromFile(id);
            if (session != null) {
                sessions.put(id, session);
            }
        }
        if (session == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        if (session.isInvalidated()
                || now - session.getLastAccessedTime() > session.getMaxInactiveInterval() * 1000L) {
            removeSession(session);
            return null;
        }
        session.setLastAccessedTime(now);
        return session;
    }

    @Override
    public void persistSession(HttpSessionImpl session) throws IOException {
        if (!ID.matcher(session.getId()).matches()) {
            throw new IllegalArgumentException("Illegal session id");
        }
        if (session.isInvalidated()) {
            removeSession(session);
            return;
        }
        sessions.put(session.getId(), session);
        File dir = new File(directory);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Unable to create session directory " + directory);
        }
        HashMap<String, Serializable> data = new HashMap<>();
        for (Map.Entry<String, Object> e : session.getAttributes().entrySet()) {
            if (e.getValue() instanceof Serializable) {
                data.put(e.getKey(), (Serializable) e.getValue());
            }
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(session.getId())))) {
            out.writeLong(session.getCreationTime());
            out.writeLong(session.getLastAccessedTime());
            out.writeInt(session.getMaxInactiveInterval());
            out.writeObject(data);
        }
        session.setDirty(false);
    }

    @Override
    public boolean removeSession(HttpSessionImpl session) {
        sessions.remove(session.getId());
        File f = file(session.getId());
        return !f.exists() || f.delete();
    }

    private File file(String id) {
        return new File(directory, PREFIX + id);
    }

    @SuppressWarnings("unchecked")
    private HttpSessionImpl readFromFile(String id) {
        File f = file(id);
        if (!f.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            long created = in.readLong();
            long lastAccess = in.readLong();
            int maxInactive = in.readInt();
            Map<String, Object> data = (Map<String, Object>) in.readObject();
            HttpSessionImpl session = new HttpSessionImpl(id, created);
            session.setLastAccessedTime(lastAccess);
            session.setMaxInactiveInterval(maxInactive);
            for (Map.Entry<String, Object> e : data.entrySet()) {
                session.setAttribute(e.getKey(), e.getValue());
            }
            session.setDirty(false);
            return session;
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            LOGGER.log(Level.WARNING, "Unable to read session file " + f, e);
            return null;
        }
    }
}
