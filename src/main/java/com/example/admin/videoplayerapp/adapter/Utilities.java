/*
 * Formats a millisecond duration as a clock string, shown as H:MM:SS when it has hours and as M:SS
 * otherwise.
 */
package com.example.admin.videoplayerapp.adapter;

public class Utilities {

    // milliseconds
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        String minString = "";

        // Convert total duration into time
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        // Minutes and seconds are the remainders within the hour and within the minute; for
        // example, 3725000 ms gives 1 hour, 2 minutes and 5 seconds.
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60 );
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60 ) / 1000);
        // Add hours if there
        if (hours > 0) {
            finalTimerString = hours + ":";
        }
        if (seconds < 10)
        {
            secondsString = "0" + seconds;
        }
        else
            {
            secondsString = "" + seconds;
        }
        // Minutes are zero-padded only when an hour part exists, so 3725000 ms gives "1:02:05"
        // while 125000 ms gives "2:05".
        if (finalTimerString.length() > 0 && minutes < 10)
        {
            minString = "0" + minutes;
        }
        else
            {
            minString = "" + minutes;
        }
        finalTimerString = finalTimerString + minString + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

}
