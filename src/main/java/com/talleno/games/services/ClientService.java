/*
 * Declares no methods, and RetrofitManager never creates an instance of it.
 */
package com.talleno.games.services;

public interface ClientService {

}
