/*
 * Stand-in for the phone's text messaging, not a real one: MicroEmulator serves "sms://..." with
 * this class when it stands before the emulator's jars on the class path. A sent message is
 * printed with its number.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {

    private String number;

    public javax.microedition.io.Connection open(String name) {
        number = name.substring("sms://".length());
        return this;
    }

    public Message newMessage(String type) {
        return new Text();
    }

    public void send(Message message) {
        System.out.println("SMS to " + number + ": " + ((TextMessage) message).getPayloadText());
    }

    public void close() {
    }

    // What AdLoader does not call

    public Message newMessage(String type, String address) {
        throw new UnsupportedOperationException();
    }

    public int numberOfSegments(Message message) {
        throw new UnsupportedOperationException();
    }

    public Message receive() throws IOException {
        throw new IOException("no messages arrive here");
    }

    public void setMessageListener(MessageListener listener) throws IOException {
        throw new IOException("no messages arrive here");
    }

    private static class Text implements TextMessage {

        private String payload;

        public String getPayloadText() {
            return payload;
        }

        public void setPayloadText(String text) {
            payload = text;
        }

        public String getAddress() {
            throw new UnsupportedOperationException();
        }

        public void setAddress(String address) {
            throw new UnsupportedOperationException();
        }

        public Date getTimestamp() {
            throw new UnsupportedOperationException();
        }
    }
}
