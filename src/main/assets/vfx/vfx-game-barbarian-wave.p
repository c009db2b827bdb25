{"sprite": "vfx_wave", "duration": 0.6}
