/*
 * Sends a multipart/form-data POST with the text fields from a map and, optionally, one file
 * stream. It then reads the whole reply and turns it into ProfileUpdateEvent posts on the default
 * EventBus. execute sends only the fields, while uploadFile first sets the shared file field and
 * then runs the same upload. On failure it posts a plain event and rethrows the original exception
 * unchecked, and it releases the stream and connection in every case.
 */
package app.net;



import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import app.download.ProfileUpdateEvent;
import org.greenrobot.eventbus.EventBus;

public final class MultipartUploader implements Runnable{

    /**
     * Stays null when the constructor's URL is malformed, because that exception is only printed;
     * upload then fails at openConnection and takes the failure path.
     */
    URL url;
    FileInputStream file = null;

    private HashMap<String, String> params;
    /**
     * Every part opens with "--*****" and the body ends with "--*****--", so the header and every
     * delimiter must use this one value.
     */
    private final String boundary =  "*****";

    public MultipartUploader(String pathToOurScript, HashMap<String, String> params) {
        try
        {
            url = new URL(pathToOurScript);
            this.params = params;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    final void upload() {
        HttpURLConnection conn=null;
        try
        {
            conn =(HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");

            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary);

            DataOutputStream dos = new DataOutputStream( conn.getOutputStream() );

            // Fields go out in HashMap iteration order, not insertion order. A null value throws
            // at getBytes, which ends in the catch.
            for(String key : params.keySet()) {
                dos.writeBytes("--" + boundary + "\r\n");
                dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
                dos.writeBytes("\r\n");
                // The value is sent as UTF-8 bytes.
                dos.write(params.get(key).getBytes("UTF-8"));
                dos.writeBytes("\r\n");
            }



            // file
            if (file != null) {

                dos.writeBytes("--" + boundary + "\r\n");
                // The file part always uses field name uploadedfile and filename android, whatever
                // the stream holds.
                dos.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";filename=\""
                        + "android" + "\"" + "\r\n");
                dos.writeBytes("\r\n");

                int bytesAvailable = file.available(); // buffer of at most maxBufferSize bytes
                int maxBufferSize = 1024;
                int bufferSize = Math.min(bytesAvailable, maxBufferSize);
                byte[] buffer = new byte[bufferSize];

                int bytesRead = file.read(buffer, 0, bufferSize);

                // The loop ends once available() reports zero, since bufferSize becomes 0 and a
                // zero-length read returns 0; e.g. 2500 bytes go as 1024, 1024 and 452.
                while (bytesRead > 0) {
                    dos.write(buffer, 0, bufferSize);
                    bytesAvailable = file.available();
                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    bytesRead = file.read(buffer, 0, bufferSize);
                }

                dos.writeBytes("\r\n");

                file.close();
            }
            dos.writeBytes("--" + this.boundary + "--" + "\r\n");

            dos.flush();

            // This call sends the request, and an HTTP error status makes it throw into the
            // failure path.
            InputStream is = conn.getInputStream();

            // retrieve the response from server
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader rd = new BufferedReader(isr);

            String line;
            StringBuilder response = new StringBuilder();
            // Lines are joined without separators, so a reply of "0\n" compares as "0".
            while ((line = rd.readLine()) != null) {
                response.append(line);
            }


            // Codes are matched exactly and in this order. For example, "0" gives SAVED before the
            // numeric test and "42" gives ACCEPTED. "4.5" passes isNumeric but parseInt throws, so
            // it ends in the catch. Anything else, including an empty reply, gives UNKNOWN.
            if(response.toString().contentEquals("ue-1"))
            {
                EventBus.getDefault().post(new ProfileUpdateEvent(ProfileUpdateEvent.USERNAME_TAKEN));
            }
            else if(response.toString().contentEquals("ee-1"))
            {
                EventBus.getDefault().post(new ProfileUpdateEvent(ProfileUpdateEvent.EMAIL_TAKEN));
            }
            else if(response.toString().contentEquals("e-1"))
            {
                EventBus.getDefault().post(new ProfileUpdateEvent());
            }

            else if(response.toString().contentEquals("-1"))
            {
                EventBus.getDefault().post(new ProfileUpdateEvent());
            }

            else if(response.toString().contentEquals("u-1"))
            {
                EventBus.getDefault().post(new ProfileUpdateEvent());
            }

            else if(response.toString().contentEquals("p-1"))
            {
                EventBus.getDefault().post(new ProfileUpdateEvent());
            }

            else if(response.toString().contentEquals("0"))
            {
                EventBus.getDefault().post(new ProfileUpdateEvent(ProfileUpdateEvent.SAVED));
            }

            else if( isNumeric(response.toString()))
            {
                // throws for numbers that are not integers
                Integer.parseInt(response.toString());
                EventBus.getDefault().post(new ProfileUpdateEvent(ProfileUpdateEvent.ACCEPTED));
            }

            else if(response.toString().contentEquals("ok"))
            {
                EventBus.getDefault().post(new ProfileUpdateEvent());
            }
            else
            {
                EventBus.getDefault().post(new ProfileUpdateEvent(ProfileUpdateEvent.UNKNOWN));
            }
            // A plain event follows every matched code, so listeners get two events per completed
            // upload.
            EventBus.getDefault().post(new ProfileUpdateEvent());
            dos.close();
        }
        catch (Exception e)
        {
            EventBus.getDefault().post(new ProfileUpdateEvent());
            // sneakyThrow never returns; this throw only satisfies the compiler, and the caught
            // exception leaves unchanged even when checked.
            throw sneakyThrow(e);
        }
        finally
        {
            // The attached stream and the connection are also closed when the upload fails.
            if (file != null) {
                try { file.close(); } catch (Exception ignored) { }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

    }

    // true if the text parses as a number
    private static boolean isNumeric(String text) {
        // Accepts whatever Double.parseDouble does, such as "1e3", "NaN" or " 7 ".
        try {
            Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original Throwable is thrown as is, while callers infer T as
        // RuntimeException and need no throws clause.
        throw (T) thrown;
    }

    /**
     * Uploads on the calling thread, and the stream is closed when upload returns or fails.
     */
    public final void uploadFile(FileInputStream f) {
        this.file = f;
        try {
            upload();
        } catch (Exception ex) {
            throw ex;
        }
    }

    public final void execute() {
        try {
            upload();
        } catch (Exception ex) {
            throw ex;
        }

    }


    @Override
    public final void run() {

    }
}
