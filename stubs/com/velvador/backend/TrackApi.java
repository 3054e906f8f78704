// Part of the backend stand-in (see Backend): endpoints to come.
package com.velvador.backend;

class TrackApi {

    static void register(Backend b) {}
}
