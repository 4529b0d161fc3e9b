/*
 * Downloads a fixed web page over HTTP, reads the whole body as UTF-8 text, and returns the text
 * inside the first dd element with class fz24. It returns an empty string when the request fails
 * or nothing matches.
 */
package com.garnevik.common.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IpUtils {
    public static String getV4IP() {

        String ip = "";
        String chinaz = "http://ip.chinaz.com";

        StringBuilder resultString = new StringBuilder();

        String inputLine = "";
        BufferedReader bufferedReader = null;
        try {
            URL url = new URL(chinaz);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

            bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
            while ((inputLine = bufferedReader.readLine()) != null) {
                // Lines are rejoined with CRLF. The lazy group below runs without DOTALL, so a
                // match is found only when the value sits on one line.
                resultString.append(inputLine + "\r\n");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader stays null if opening the connection or its stream threw, so close is
            // attempted only on a reader that was actually created.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Pattern pattern = Pattern
                .compile("\\<dd class\\=\"fz24\">(.*?)\\<\\/dd>");
        Matcher matcher = pattern.matcher(resultString.toString());
        // Only the first match is used; any later elements with the same class are ignored.
        if (matcher.find()) {
            ip = matcher.group(1);
        }

        return ip;
    }
}
