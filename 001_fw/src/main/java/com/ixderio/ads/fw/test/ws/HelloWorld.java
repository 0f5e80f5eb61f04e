/*
 * Declares a JAX-WS web service contract with a single text-in, text-out operation.
 */
package com.ixderio.ads.fw.test.ws;

import javax.jws.WebService;

@WebService
public interface HelloWorld {
    String sayHi(String text);
}
