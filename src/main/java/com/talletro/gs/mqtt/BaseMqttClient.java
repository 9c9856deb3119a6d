/*
 * Abstract base whose start lets the MQTT callback restart a client.
 */
package com.talletro.gs.mqtt;

public abstract class BaseMqttClient {

  public abstract void start();

}
