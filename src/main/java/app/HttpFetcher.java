package app;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class HttpFetcher {

    /**
     * Current connection. It is held only during fetch and set back to null on the paths that
     * finish a request.
     */
    private HttpConnection hc;
    /**
     * The character that fetch turns into "%20" after escaping.
     */
    private char separator = ' ';

    /**
     * Rewrites '%', '<', '>' and '|' as percent escapes and turns '+' into a space; every other
     * character is copied.
     */
    private static String escapeUrl(String s) {
        StringBuffer stringbuffer = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            switch (s.charAt(i)) {
                case 37: // '%'
                    stringbuffer.append("%25");
                    break;
                default:
                    stringbuffer.append(s.charAt(i));
                    break;
                case 43: // '+'
                    stringbuffer.append(' ');
                    break;
                case 62: // '>'
                    stringbuffer.append("%3E");
                    break;
                case 60: // '<'
                    stringbuffer.append("%3C");
                    break;
                case 124: // '|'
                    stringbuffer.append("%7C");
                    break;
            }
        }
        return stringbuffer.toString();
    }

    /**
     * For "a+b c%", escapeUrl gives "a b c%25" and the loop below gives "a%20b%20c%25", which goes
     * to Connector.open. Every failure returns the same "Nodata", so callers cannot tell a network
     * error from a bad status.
     */
    protected final synchronized String fetch(String url) {
        int responseCode = 0;
        String source = escapeUrl(url);
        String encoded = "";
        // Replaces each space, also those escapeUrl made of '+', with "%20" after escaping, so the
        // "%20" is not escaped again.
        for (int i = 0; i < source.length(); i++) {
            if (source.charAt(i) != separator) {
                encoded = (new StringBuffer(String.valueOf(encoded))).append(source.charAt(i)).toString();
            } else {
                encoded = (new StringBuffer(String.valueOf(encoded))).append("%20").toString();
            }
        }

        StringBuffer response = new StringBuffer();
        long length = 0;

        int read = 0;
        InputStream inputstream = null;
        try {
            // If the connection cannot be opened there is nothing to close, so it returns at once.
            hc = (HttpConnection) Connector.open(encoded);
            responseCode = 0;

        } catch (Exception e) {
            return "Nodata";
        }
        try {
            // getResponseCode sends the request and reads the status line. If it fails, the
            // connection is closed before returning.
            responseCode = hc.getResponseCode();
            System.out.println((new StringBuffer("response code is----------")).append(responseCode).toString());
        } catch (Exception e) {
            e.printStackTrace();
            try {
                hc.close();
            } catch (Exception closeError) {
            }
            hc = null;
            return "Nodata";
        }

        try {
            // Only one redirect hop is followed: the new connection's body is read directly,
            // without asking for its status code. A missing Location header makes trim() throw
            // NullPointerException, which the outer catch turns into "Nodata".
            if (responseCode == 302) {
                String location = hc.getHeaderField("location");
                System.out.println((new StringBuffer("Actual URL : ")).append(location.trim()).toString());
                if (location.trim().startsWith("http://")) {
                    try {

                        if (hc != null) {
                            hc.close();
                            hc = null;
                        }
                        hc = (HttpConnection) Connector.open(location.trim());

                        try {
                            try {
                                inputstream = hc.openInputStream();
                            } catch (IOException e) {
                                if (hc != null) {
                                    hc.close();
                                }
                                hc = null;
                                return "Nodata";
                            }

                            try {
                                // getLength returns -1 when the server sends no content length,
                                // and that selects the read-to-end loop below.
                                length = hc.getLength();
                                int index;
                                if (length != -1L) {
                                    // Exactly length reads are made. A read of -1 before that
                                    // appends nothing but still uses up one pass.
                                    for (index = 0; index < length; index++) {
                                        if ((read = inputstream.read()) != -1) {
                                            // Each byte becomes one char from 0 to 255, so
                                            // multi-byte text such as UTF-8 is not decoded.
                                            response.append((char) read);
                                        }
                                    }

                                } else {
                                    do {
                                        if ((read = inputstream.read()) == -1) {
                                            break;
                                        }
                                        // The result of available() is discarded. The loop ends
                                        // only when read returns -1.
                                        inputstream.available();
                                        response.append((char) read);
                                    } while (true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (inputstream != null) {
                                    inputstream.close();
                                }
                                if (hc != null) {
                                    hc.close();
                                }
                                hc = null;
                                return "Nodata";
                            }
                            if (inputstream != null) {
                                inputstream.close();
                            }
                            if (hc != null) {
                                hc.close();
                            }
                            hc = null;
                            System.out.println("");
                            System.out.println((new StringBuffer("Succseffully Response from Server::")).append(response.toString()).toString());
                            return response.toString();
                        } catch (ConnectionNotFoundException e) {
                            e.printStackTrace();
                            return "Nodata";
                        } catch (SecurityException e) {
                            e.printStackTrace();
                            return "Nodata";
                        } catch (IOException e) {
                            e.printStackTrace();
                            return "Nodata";
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "Nodata";
                        }

                    } catch (Exception e) {
                        if (hc != null) {
                            hc.close();
                            hc = null;
                        }
                    }
                    return "Nodata";

                } else {
                    System.out.println("**********Please correct the URL*************");
                    if (hc != null) {
                        hc.close();
                        hc = null;
                    }
                    return "Nodata";
                }
            }
            // A 200 response is read the same way as the redirected one above: by declared length
            // when known, otherwise to the end of the stream.
            if (responseCode == 200) {
                try {
                    try {
                        inputstream = hc.openInputStream();
                    } catch (IOException e) {
                        if (hc != null) {
                            hc.close();
                        }
                        hc = null;
                        return "Nodata";
                    }

                    try {
                        length = hc.getLength();
                        int index;
                        if (length != -1L) {
                            for (index = 0; index < length; index++) {
                                if ((read = inputstream.read()) != -1) {
                                    response.append((char) read);
                                }
                            }

                        } else {
                            do {
                                if ((read = inputstream.read()) == -1) {
                                    break;
                                }
                                inputstream.available();
                                response.append((char) read);
                            } while (true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (inputstream != null) {
                            inputstream.close();
                        }
                        if (hc != null) {
                            hc.close();
                        }
                        hc = null;
                        return "Nodata";
                    }
                    if (inputstream != null) {
                        inputstream.close();
                    }
                    if (hc != null) {
                        hc.close();
                    }
                    hc = null;
                    System.out.println("");
                    System.out.println((new StringBuffer("Succseffully Response from Server::")).append(response.toString()).toString());
                    return response.toString();
                } catch (ConnectionNotFoundException e) {
                    e.printStackTrace();
                    return "Nodata";
                } catch (SecurityException e) {
                    e.printStackTrace();
                    return "Nodata";
                } catch (IOException e) {
                    e.printStackTrace();
                    return "Nodata";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "Nodata";
                }
            }
            // Any status other than 200 or 302 closes the connection and yields "Nodata".
            if (hc != null) {
                hc.close();
                hc = null;
            }
            return "Nodata";
        } catch (Exception e) {
            // Errors from the block above, such as a null Location header, end up here. If close
            // also fails, hc is still cleared.
            try {
                if (hc != null) {
                    hc.close();
                    hc = null;
                }
                return "Nodata";
            } catch (Exception closeError) {
                hc = null;
            }
            return "Nodata";
        }

    }

    /**
     * Splits text at each occurrence of delimiter and drops empty pieces. For text "a; b;;  c" and
     * delimiter ";" the result is "a", "b", "  c": inner pieces are trimmed, but the last
     * remainder is not.
     */
    protected final synchronized String[] split(String text, String delimiter) {
        int i = 0;
        Vector parts = new Vector();
        int index = 0;
        // delimiter must be non-empty. indexOf("") returns 0 and substring(0) leaves text
        // unchanged, so the loop would never end.
        for (index = text.indexOf(delimiter); index >= 0; index = text.indexOf(delimiter)) {
            String token = text.substring(0, index);
            // A piece made only of spaces is not empty before trimming, so it is kept as an empty
            // string.
            if (!token.equals("")) {
                parts.addElement(token.trim());
            }
            text = text.substring(index + delimiter.length());
        }

        if (!text.equals("")) {
            parts.addElement(text);
        }
        // Empty text, or text made only of delimiters, gives a zero-length array, never null.
        String result[] = new String[parts.size()];
        if (parts.size() > 0) {
            for (i = 0; i < parts.size(); i++) {
                result[i] = (String) parts.elementAt(i);
            }

        }
        return result;
    }
}
