// Part of the backend stand-in (see Backend): endpoints to come.
package com.velvador.backend;

class CargoApi {

    static void register(Backend b) {}
}
