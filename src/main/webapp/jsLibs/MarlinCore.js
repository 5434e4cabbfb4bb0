// Core script of the UI framework stand-in (stubs/): the stand-in's pages
// carry their scripts inline, so nothing is defined here.
