package model;

/**
 * Gson target of NewsUtils.parseTypedJson. No caller reads a field of it yet.
 */
public class JsonPayload {
}
