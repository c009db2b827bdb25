{"sprite": "vfx_heal", "duration": 1.0}
