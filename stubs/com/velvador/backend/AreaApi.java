// Part of the backend stand-in (see Backend): endpoints to come.
package com.velvador.backend;

class AreaApi {

    static void register(Backend b) {}
}
