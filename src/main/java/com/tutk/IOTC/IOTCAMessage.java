/*
 * Maps an integer status code from the IOTC module to a fixed English description for display or
 * logging. The lookup is a single switch over zero and negative codes. Any code without a case
 * returns the empty string rather than null; that includes every positive value and the gaps -9,
 * -21, -25, -30 and everything from -59 through -89. The method keeps no state, so one instance
 * can serve any number of callers and the result depends only on the argument.
 */
package com.tutk.IOTC;

public class IOTCAMessage
{
    /**
     * Callers can test for an empty result to tell that a code has no description.
     */
    public String getIotCaMsg(final int iotCode)
    {
        // This default is kept when no case matches, so the result is never null.
        String iotCodeMsg = "";
        switch (iotCode)
        {
            // Zero is the only success code; every other listed code is negative.
            case 0:
                iotCodeMsg = "The function is performed successfully.";
                break;
            case -1:
                iotCodeMsg = "IOTC servers have no response, probably caused by many types of Internet connection issues.";
                break;
            case -2:
                iotCodeMsg = "IOTC masters cannot be resolved their domain name, probably caused by network connection or DNS setting issues.";
                break;
            case -3:
                iotCodeMsg = "IOTC module is already initialized. It is not necessary to re-initialize.";
                break;
            case -4:
                iotCodeMsg = "IOTC module fails to create Mutexs when doing initialization. Please check if OS has sufficient Mutexs for IOTC platform.";
                break;
            case -5:
                iotCodeMsg = "IOTC module fails to create threads. Please check if OS has ability to create threads for IOTC module.";
                break;
            case -6:
                iotCodeMsg = "IOTC module fails to create sockets. Please check if OS supports socket service";
                break;
            case -7:
                iotCodeMsg = "IOTC module fails to set up socket options.";
                break;
            case -8:
                iotCodeMsg = "IOTC module fails to bind sockets";
                break;
            // -9 has no case, so it falls through to the empty string.
            case -10:
                iotCodeMsg = "The specified UID is not licensed.";
                break;
            case -11:
                iotCodeMsg = "The device is already login successfully";
                break;
            case -12:
                // The text names the two initialization functions that end this state.
                iotCodeMsg = "IOTC module is not initialized yet. Please use IOTC_Initialize() or IOTC_Initialize2() for initialization.";
                break;
            case -13:
                iotCodeMsg = "The specified timeout has expired during the execution of some IOTC module service. For most cases, it is caused by slow response of remote site or network connection issues";
                break;
            case -14:
                iotCodeMsg = "The specified IOTC session ID is not valid";
                break;
            case -15:
                iotCodeMsg = "The specified device's name is not unknown to the IOTC servers";
                break;
            case -16:
                iotCodeMsg = "IOTC module fails to get the local IP address";
                break;
            case -17:
                iotCodeMsg = "The device already start to listen for connections from clients. It is not necessary to listen again.";
                break;
            case -18:
                // The text points to IOTC_Set_Max_Session_Number() as the way to raise the session
                // limit.
                iotCodeMsg = "The number of IOTC sessions has reached maximum. Please use IOTC_Set_Max_Session_Number() to set up the max number of IOTC sessions";
                break;
            case -19:
                iotCodeMsg = "IOTC servers cannot locate the specified device, probably caused by disconnection from the device or that device does not login yet.";
                break;
            case -20:
                iotCodeMsg = "The client is connecting to a device. It is prohibited to connect again.";
                break;
            // -21 has no case, so the listed codes jump from -20 to -22.
            case -22:
                // The text tells the caller to release the local session with
                // IOTC_Session_Close().
                iotCodeMsg = "The remote site already closes this IOTC session. Please call IOTC_Session_Close() to release IOTC session resource in locate site.";
                break;
            case -23:
                iotCodeMsg = "This IOTC session is disconnected because remote site has no any response after a specified timeout expires.";
                break;
            case -24:
                iotCodeMsg = "The client fails to connect to a device because the device is not listening for connections.";
                break;
            // -25 has no case; the listing resumes at -26.
            case -26:
                iotCodeMsg = "The IOTC channel of specified channel ID is not turned on before transferring data.";
                break;
            case -27:
                iotCodeMsg = "A client stops connecting to a device by calling IOTC_Connect_Stop()";
                break;
            case -28:
                // The text states the minimum of two masters needed for initialization.
                iotCodeMsg = "Too few masters are specified when initializing IOTC module. Two masters are required for initialization at minimum.";
                break;
            case -29:
                iotCodeMsg = "A client fails to pass certification of a device due to incorrect key.";
                break;
            // -30 has no case; from -31 the codes run without gaps down to -58.
            case -31:
                // The text lists the four TCP ports, all of which could not be used.
                iotCodeMsg = "All tcp port 80, 443, 8000, 8080 cant use";
                break;
            case -32:
                iotCodeMsg = "The number of IOTC channels for a IOTC session has reached maximum, say, MAX_CHANNEL_NUMBER.";
                break;
            case -33:
                iotCodeMsg = "Cannot connect to IOTC servers in TCP";
                break;
            case -34:
                // Codes -34 and -35 report a secure-mode mismatch seen from the client side, while
                // -36 and -37 report the device lacking one mode.
                iotCodeMsg = "A client wants to connect to a device in non-secure mode while that device supports secure mode only.";
                break;
            case -35:
                iotCodeMsg = "A client wants to connect to a device in secure mode while that device does not support secure mode.";
                break;
            case -36:
                iotCodeMsg = "A device does not support connection in secure mode";
                break;
            case -37:
                iotCodeMsg = "A device does not support connection in non-secure mode";
                break;
            case -38:
                // The text names three functions whose session-mode argument is checked.
                iotCodeMsg = "The IOTC session mode specified in IOTC_Listen2(), IOTC_Connect_ByUID2() or IOTC_Connect_ByName2() is not valid. Please see IOTCConnectionMode for possible modes.";
                break;
            case -39:
                iotCodeMsg = "A device stops listening for connections from clients.";
                break;
            case -40:
                iotCodeMsg = "The specified device does not support advance function (TCP relay and P2PTunnel module)";
                break;
            case -41:
                iotCodeMsg = "Network is unreachable, please check the network settings";
                break;
            case -42:
                iotCodeMsg = "A client fails to connect to a device via relay mode";
                break;
            case -43:
                iotCodeMsg = "A client fails to use UDP relay mode to connect to a device because UDP relay mode is not supported for that device by IOTC servers";
                break;
            case -44:
                iotCodeMsg = "No IOTC server information while device login or client connect because no IOTC server is running or not add IOTC server list";
                break;
            case -45:
                iotCodeMsg = "The connecting device duplicated loggin and may unconnectable.";
                break;
            case -46:
                iotCodeMsg = "The arguments passed to a function is invalid.";
                break;
            case -47:
                iotCodeMsg = "The remote device not support partial encoding";
                break;
            case -48:
                iotCodeMsg = "The remote device no more free session can be connected.";
                break;
            case -49:
                iotCodeMsg = "The function call is a blocking call and was called by other thread.";
                break;
            case -50:
                iotCodeMsg = "The session was closed.";
                break;
            case -51:
                iotCodeMsg = "Remote doesn't support this function.";
                break;
            case -52:
                iotCodeMsg = "The function is aborted by related function.";
                break;
            case -53:
                iotCodeMsg = "The buffer size exceed maximum packet size.";
                break;
            case -54:
                iotCodeMsg = "Server does not support this feature.";
                break;
            case -55:
                iotCodeMsg = "Cannot find a path to write data";
                break;
            case -56:
                iotCodeMsg = "Start function is not called";
                break;
            case -57:
                iotCodeMsg = "Already in processing";
                break;
            case -58:
                iotCodeMsg = "Out of memory";
                break;
            // -90 stands alone after the gap that follows -58.
            case -90:
                iotCodeMsg = "All Server response can not find device";
                break;
            // -10000 is the only code below -90 that has a text.
            case -10000:
                iotCodeMsg = "API error android null";
                break;
        }
        // Returns the matched text, or the empty string when no case matched.
        return iotCodeMsg;
    }
}
