package com.symenia.ad;

/**
 * One provider entry of the master file: {provider, priority, probability}. The field names are
 * the JSON keys.
 */
public class AdProviderGO {
	private String provider;
	private int priority;
	private float probability;
	public String getProvider() {
		return provider;
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}
	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public float getProbability() {
		return probability;
	}
	public void setProbability(float probability) {
		this.probability = probability;
	}
}
